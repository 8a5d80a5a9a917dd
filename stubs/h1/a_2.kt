// Stand-in for outside code (h1.a_2): an outlined string join.
package h1

object a_2 {
    @JvmStatic
    fun h(a: String?, b: String): String = a + b
}
