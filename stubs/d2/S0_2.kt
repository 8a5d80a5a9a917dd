// Stand-in for outside code (d2.S0_2): the provider of the work scheduler.
package d2

fun interface S0_2 {
    fun get(): Any?
}
