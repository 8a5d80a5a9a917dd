/*
 * Protobuf lite builder for Stats, seeded with the default instance given.
 */
package stats;

public final class StatsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
  public StatsBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
