// Stand-in for outside code (C2.j_2): the exchange throttle, failures counted and blocked-until time.
package C2

class j_2 {
    @JvmField var b = 0L
    @JvmField var c = -1L
}
