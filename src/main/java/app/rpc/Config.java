/*
 * The protobuf-lite runtime drives this class through dynamicMethod, picking the request by
 * MethodToInvoke ordinal. The single default instance is registered when the class loads, and it
 * backs the builder, the parser and the default-instance request.
 */
package app.rpc;

/**
 * A message with no fields; a Target holds one.
 */
public final class Config extends com.google.protobuf.GeneratedMessageLite implements
        com.google.protobuf.MessageLiteOrBuilder {
  private static final Config DEFAULT_INSTANCE = new Config();

  static {
    registerDefaultInstance(Config.class, DEFAULT_INSTANCE);
  }

  public static Config getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      // The memoized initialized flag is always reported as set, and ordinal 1, which would update
      // it, is ignored.
      case 0: return (byte) 1;
      case 1: return null;
      case 2: return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
      case 3: return new Config();
      case 4: return new ConfigBuilder(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      case 6: return new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
    }
    throw new UnsupportedOperationException();
  }
}
