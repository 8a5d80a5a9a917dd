// Stand-in for Flutter's message handler (I4.b_2, obfuscated): handles a channel call and answers through the reply.
package I4;

public interface b_2 {
    void h(Object message, A3.b_2 reply);
}
