// Stand-in for outside code (h1.q_2): the transport runtime, its event and uptime clocks and its scheduler.
package h1

class q_2(@JvmField val a: Clock, @JvmField val b: Clock, @JvmField val c: Any?) {
    fun interface Clock {
        fun b(): Long
    }
}
