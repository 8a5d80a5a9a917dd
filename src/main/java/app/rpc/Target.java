package app.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;
import stats.Stats;

/**
 * Fields 1-13; the selector (12) is the one case of the oneof target. Setters are for
 * TargetBuilder only.
 */
public final class Target extends com.google.protobuf.GeneratedMessageLite implements
        com.google.protobuf.MessageLiteOrBuilder {
  private static final Target DEFAULT_INSTANCE = new Target();
  private Object target_;
  private int targetCase_ = 0;
  private int bitField0_;
  private String name_ = "";
  private boolean enabled_;
  private ByteString payload_ = ByteString.EMPTY;
  private double score_;
  private long count_;
  private String label_ = "";
  private String description_ = "";
  private Timestamp metadata_;
  private Config config_;
  private Options options_;
  private Stats stats_;
  private Filter filter_;

  static {
    registerDefaultInstance(Target.class, DEFAULT_INSTANCE);
  }

  public static Target getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public String getName() {
    return name_;
  }

  public Cursor2 getSelector() {
    return targetCase_ == 12 ? (Cursor2) target_ : Cursor2.getDefaultInstance();
  }

  static void setName(Target t, String value) { t.name_ = value; }
  static void setEnabled(Target t, boolean value) { t.enabled_ = value; }
  static void setPayload(Target t, ByteString value) { t.payload_ = value; }
  static void setScore(Target t, double value) { t.score_ = value; }
  static void setCount(Target t, long value) { t.count_ = value; }
  static void setLabel(Target t, String value) { t.label_ = value; }
  static void setDescription(Target t, String value) { t.description_ = value; }
  static void setMetadata(Target t, Timestamp value) { t.metadata_ = value; t.bitField0_ |= 1; }
  static void setConfig(Config value, Target t) { t.config_ = value; t.bitField0_ |= 2; }
  static void setOptions(Options value, Target t) { t.options_ = value; t.bitField0_ |= 4; }
  static void setStats(Target t, Stats value) { t.stats_ = value; t.bitField0_ |= 8; }
  static void setFilter(Target t, Filter value) { t.filter_ = value; t.bitField0_ |= 16; }
  static void setTarget(Target t, Cursor2 value) { t.target_ = value; t.targetCase_ = 12; }
  static void clearTarget(Target t) { t.target_ = null; t.targetCase_ = 0; }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: return (byte) 1;
      case 1: return null;
      case 2: {
        Object[] objects = { "target_", "targetCase_", "bitField0_", "name_", "enabled_", "payload_",
            "score_", "count_", "label_", "description_", "metadata_", "config_", "options_", "stats_",
            Cursor2.class, "filter_" };
        String info = "\u0000\r\u0001\u0001\u0001\r\r\u0000\u0000\u0000\u0001\u0208\u0002\u0007\u0003\n"
            + "\u0004\u0000\u0005\u0002\u0006\u0208\u0007\u0208\b\u1009\u0000\t\u1009\u0001\n\u1009\u0002"
            + "\u000b\u1009\u0003\f<\u0000\r\u1009\u0004";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: return new Target();
      case 4: return new TargetBuilder(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      case 6: return new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
    }
    throw new UnsupportedOperationException();
  }
}
