package app.rpc;

public final class ReadOptions extends com.google.protobuf.GeneratedMessageLite implements
        com.google.protobuf.MessageLiteOrBuilder {
  private static volatile com.google.protobuf.Parser PARSER;
  private static final ReadOptions DEFAULT_INSTANCE = new ReadOptions();
  private Object consistencySelector_;

  static {
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(ReadOptions.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        Object[] objects = { "consistencySelector_", "consistencySelectorCase_", com.google.protobuf.Timestamp.class };
        String info =
            "\0\u0001\u0001\0\u0002\u0002\u0001\0\0\0\u0002<\0";
        return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new ReadOptions();
      }
      case 4: {
        return new ReadOptionsBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        com.google.protobuf.Parser _parser = PARSER;
        if (_parser == null) {
          synchronized (ReadOptions.class) {
            _parser = PARSER;
            if (_parser == null) {
              _parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = _parser;
            }
          }
        }
        return _parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  private int consistencySelectorCase_ = 0;
  public static final int READ_TIME_FIELD_NUMBER = 2;
}
