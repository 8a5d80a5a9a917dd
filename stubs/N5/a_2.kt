// Stand-in for outside code (N5.a_2): a provider.
package N5

fun interface a_2 {
    fun get(): Any?
}
