/*
 * Protobuf lite builder, seeded with whichever default instance the caller passes.
 */
package app.rpc;

public final class ReadOptionsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
  public ReadOptionsBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
