// Stand-ins for the Firebase app (u2.g_2), its options (u2.h_2) and its exception (u2.j_2).
package u2

import android.content.Context

class g_2(@JvmField val a: Context, @JvmField val c: h_2, private val components: Map<Class<*>, Any>) {
    // Checks that the app is alive; a stand-in app is never deleted.
    fun a() {}

    fun c(cls: Class<*>): Any? = components[cls]
}

class h_2(@JvmField val a: String?, @JvmField val b: String?, @JvmField val h: String?)

class j_2(message: String) : Exception(message)
