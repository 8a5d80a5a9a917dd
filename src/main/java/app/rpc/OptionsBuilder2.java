/*
 * Holds a Settings message as the builder's instance and changes it through static Settings
 * setters, calling copyOnWrite first.
 */
package app.rpc;

public final class OptionsBuilder2 extends
        com.google.protobuf.GeneratedMessageLite.Builder implements
        com.google.protobuf.MessageLiteOrBuilder {
    public OptionsBuilder2(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public final void setActive(boolean value) {
        // Must come before the write so that a built or shared instance is not changed in place.
        copyOnWrite();
        Settings.setActive((Settings) instance, value);
    }

    public final void setOwner(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        Settings.setOwner((Settings) instance, value);
    }
}
