/*
 * Protobuf lite builder seeded with the given message default instance.
 */
package app.rpc;

public final class OptionsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
  public OptionsBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
