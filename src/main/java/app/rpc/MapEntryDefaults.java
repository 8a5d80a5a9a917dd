package app.rpc;

import com.google.protobuf.j1_2;

/**
 * Only holds this shared constant; abstract so it cannot be constructed directly.
 */
public abstract class MapEntryDefaults {
  // Default entry for maps from string keys to Target values.
  public static final com.google.protobuf.m0_2 DEFAULTS =
      new com.google.protobuf.m0_2(
      j1_2.STRING,
      j1_2.MESSAGE,
          Target.getDefaultInstance());
}
