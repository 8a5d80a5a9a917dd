// Stand-in for outside code (h1.j_2): a transport destination, backend name and priority.
package h1

data class j_2(val a: String, val c: Int) {
    fun b(priority: Int) = copy(c = priority)
}
