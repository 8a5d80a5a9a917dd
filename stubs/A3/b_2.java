// Stand-in for Flutter's message reply (A3.b_2, obfuscated): receives a channel call's answer.
package A3;

public interface b_2 {
    void f(Object reply);
}
