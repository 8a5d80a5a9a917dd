// Stand-in for outside code (h1.j_2): a transport destination and its priority.
package h1

data class j_2(val c: Int) {
    fun b(priority: Int) = copy(c = priority)
}
