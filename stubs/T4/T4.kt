// Stand-in for the Firestore plugin's obfuscated pigeon types (T4): call arguments, the result wrapper, and an
// in-memory Firestore per app in place of the server.
package T4

import java.util.concurrent.ConcurrentHashMap

class n_2(val a: String)

// A document path and its fields
class l_2(val a: String, val b: Map<String, Any?>?)

class D_2

class t_2

class w_2

class i_2

class g_2(@JvmField val a: Type, @JvmField val b: String?) {
    enum class Type { COUNT, SUM, AVERAGE }
}

// Puts the answer into the list and replies with it
class m_2(private val list: ArrayList<Any?>, private val reply: A3.b_2, kind: Int) {
    fun a(answer: Any?) {
        list.add(answer)
        reply.f(list)
    }
}

// The documents of one app, by path
class e {
    val docs = ConcurrentHashMap<String, Map<String, Any?>>()

    companion object {
        private val apps = ConcurrentHashMap<String, e>()

        @JvmStatic
        fun a(app: n_2): e = apps.getOrPut(app.a) { e() }
    }
}

// Runs a collection query and answers its documents
class d_2(options: t_2?, private val app: n_2, private val path: String, private val flag: Boolean?, private val parameters: w_2?, private val result: m_2) : Runnable {
    override fun run() = result.a(I1.a_2.b0(e.a(app), path, flag, parameters).a())
}
