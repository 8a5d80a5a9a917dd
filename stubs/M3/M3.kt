// Stand-ins for outside code (M3): a provider, a factory and a factory of one given instance.
package M3

fun interface b_2 {
    fun get(): Any?
}

fun interface d_2 : b_2

class c_2(@JvmField val b: Any?) : d_2 {
    override fun get() = b
}
