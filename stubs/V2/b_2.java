// Stand-in for an obfuscated JSON decoder interface of outside code (V2.b_2): reads one object.
package V2;

public interface b_2 {
    Object a(android.util.JsonReader reader) throws java.io.IOException;
}
