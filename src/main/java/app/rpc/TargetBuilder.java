/*
 * Builds a Target message by changing the builder's instance through static Target setters. Each
 * mutator calls copyOnWrite first, so a Target already returned by build is not changed
 * afterwards, while the getter reads the current instance directly. Nested values passed as
 * builders are built at the call, so later edits to those builders are not seen here.
 */
package app.rpc;

import stats.Stats;
import stats.StatsBuilder;

public final class TargetBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder implements
        com.google.protobuf.MessageLiteOrBuilder {
  public TargetBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }

  /**
   * Reads without copyOnWrite, since nothing is modified.
   */
  public final Cursor2 getSelector() {
    return ((Target) instance).getSelector();
  }
  public final void setNestedConfig(
          ConfigBuilder builderForValue) {
    copyOnWrite();
    // Target.setConfig takes the value before the instance, unlike most Target setters here, so
    // keep that order when editing.
    Target.setConfig(
        (Config) builderForValue.build(), (Target) instance);
  }
  public final void setConfig(app.rpc.Config value) {
    copyOnWrite();
    Target.setConfig(value, (Target) instance);
  }
  public final void setEnabled(boolean value) {
    copyOnWrite();
    Target.setEnabled((Target) instance, value);
  }
  public final void setPayload(com.google.protobuf.ByteString value) {
    copyOnWrite();
    Target.setPayload((Target) instance, value);
  }
  public final void setScore(double value) {
    copyOnWrite();
    Target.setScore((Target) instance, value);
  }
  public final void setName(String value) {
    copyOnWrite();
    Target.setName((Target) instance, value);
  }
  public final void setOptions(
          OptionsBuilder builderForValue) {
    copyOnWrite();
    // Same value-first argument order as setConfig.
    Target.setOptions((Options) builderForValue.build(), (Target) instance);
  }
  public final void setStats(
          StatsBuilder builderForValue) {
    copyOnWrite();
    // The Stats builder comes from the stats package and is built here before being passed after
    // the instance.
    Target.setStats(
        (Target) instance,
        (Stats) builderForValue.build());
  }
  public final void setCount(long value) {
    copyOnWrite();
    Target.setCount((Target) instance, value);
  }
  public final void setTargetFromBuilder(
          CursorBuilder builderForValue) {
    copyOnWrite();
    Target.setTarget((Target) instance,
        (Cursor2) builderForValue.build());
  }
  public final void setTarget(app.rpc.Cursor2 value) {
    copyOnWrite();
    Target.setTarget((Target) instance, value);
  }
  public final void clearTarget() {
    // Copies first like the setters, since clearing also changes the instance.
    copyOnWrite();
    Target.clearTarget((Target) instance);
  }
  public final void setFilter(Filter value) {
    copyOnWrite();
    Target.setFilter((Target) instance, value);
  }
  public final void setLabel(String value) {
    copyOnWrite();
    Target.setLabel((Target) instance, value);
  }
  public final void setDescription(String value) {
    copyOnWrite();
    Target.setDescription((Target) instance, value);
  }
  public final void setMetadataBuilder(
          com.google.protobuf.Timestamp.Builder builderForValue) {
    copyOnWrite();
    // The Timestamp builder is built once here, and the result, not the builder, is stored.
    Target.setMetadata((Target) instance,
        builderForValue.build());
  }
  public final void setMetadata(com.google.protobuf.Timestamp value) {
    copyOnWrite();
    Target.setMetadata((Target) instance, value);
  }
}
