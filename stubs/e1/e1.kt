// Stand-ins for outside code (e1): a transport event, its product data, encoding and callback.
package e1

class a_2(@JvmField val a: Any, @JvmField val b: Int, @JvmField val c: b_2?)

class b_2(@JvmField val a: Int?)

class c_2

// Receives the event scheduled for a destination.
fun interface g_2 {
    fun a(destination: h1.j_2, event: Any?)
}
