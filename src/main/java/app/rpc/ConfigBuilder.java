/*
 * A plain builder over the default instance it is given; it adds nothing.
 */
package app.rpc;

public final class ConfigBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
  public ConfigBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
