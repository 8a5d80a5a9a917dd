package app.rpc;

import com.google.protobuf.WireFormat;

/**
 * Only holds this shared constant; abstract so it cannot be constructed directly.
 */
public abstract class MapEntryDefaults {
  // Default entry for maps from string keys to Target values.
  public static final com.google.protobuf.MapEntryLite DEFAULTS =
      com.google.protobuf.MapEntryLite.newDefaultInstance(
      WireFormat.FieldType.STRING, "",
      WireFormat.FieldType.MESSAGE,
          Target.getDefaultInstance());
}
