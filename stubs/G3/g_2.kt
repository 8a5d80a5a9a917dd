// Stand-in for an obfuscated Firestore task of outside code (G3.g_2): a document call on the plugin's pool, by kind.
package G3

import T4.e
import T4.l_2
import T4.m_2
import T4.n_2

class g_2(private val a: Any?, private val b: Any?, private val result: m_2, private val kind: Int) : Runnable {
    override fun run() {
        // Kind 5 takes the request before the app
        val docs = e.a((if (kind == 5) b else a) as n_2).docs
        val r = (if (kind == 5) a else b) as? l_2
        result.a(
            when (kind) {
                10 -> { docs[r!!.a] = r.b!!; null } // set
                6 -> { docs[r!!.a] = docs[r.a].orEmpty() + r.b!!; null } // update
                5 -> docs[r!!.a] // get
                7 -> { docs.remove(r!!.a); null } // delete
                else -> null // calls that answer nothing
            }
        )
    }
}
