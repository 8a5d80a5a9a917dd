/*
 * GeneratedMessageLite calls dynamicMethod with a MethodToInvoke and this switch answers by its
 * ordinal. It covers the initialized flag, message info, new instances, a CursorBuilder, the
 * shared default instance and a parser built from it.
 */
package app.rpc;

/**
 * A message with no fields; the selector case of Target's oneof.
 */
public final class Cursor2 extends com.google.protobuf.GeneratedMessageLite implements
        com.google.protobuf.MessageLiteOrBuilder {
  private static final Cursor2 DEFAULT_INSTANCE = new Cursor2();

  static {
    registerDefaultInstance(Cursor2.class, DEFAULT_INSTANCE);
  }

  public static Cursor2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      // Reports itself as always initialized; the update request that follows returns null.
      case 0: return (byte) 1;
      case 1: return null;
      case 2: return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
      case 3: return new Cursor2();
      case 4: return new CursorBuilder(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      case 6: return new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
    }
    throw new UnsupportedOperationException();
  }
}
