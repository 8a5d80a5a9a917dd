// Stand-in for an obfuscated string helper of outside code (t0.a_2): joins a text and a value.
package t0

object a_2 {
    @JvmStatic
    fun k(a: String, b: Any?): String = a + b
}
