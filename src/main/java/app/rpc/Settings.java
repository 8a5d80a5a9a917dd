package app.rpc;

import com.google.protobuf.Timestamp;

/**
 * active = 1, owner = 2; edited through OptionsBuilder2.
 */
public final class Settings extends com.google.protobuf.GeneratedMessageLite implements
        com.google.protobuf.MessageLiteOrBuilder {
  private static final Settings DEFAULT_INSTANCE = new Settings();
  private int bitField0_;
  private boolean active_;
  private Timestamp owner_;

  static {
    registerDefaultInstance(Settings.class, DEFAULT_INSTANCE);
  }

  public static Settings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static void setActive(Settings s, boolean value) { s.active_ = value; }
  static void setOwner(Settings s, Timestamp value) { s.owner_ = value; s.bitField0_ |= 1; }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: return (byte) 1;
      case 1: return null;
      case 2: {
        Object[] objects = { "bitField0_", "active_", "owner_" };
        String info = "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u1009\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: return new Settings();
      case 4: return new OptionsBuilder2(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      case 6: return new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
    }
    throw new UnsupportedOperationException();
  }
}
