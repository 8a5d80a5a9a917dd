// Stand-ins for outside code (measurement): the transport event builder (l7) and the types of a tracker.
package com.google.android.gms.internal.measurement

class l7 {
    @JvmField var a: String? = null
    @JvmField var b: Int? = null
    @JvmField var c: h1.m_2? = null
    @JvmField var d = 0L
    @JvmField var e = 0L
    @JvmField var f: MutableMap<String, String>? = null
    @JvmField var F: Any? = null

    // Builds the event; the name and payload are required.
    fun b() = Event(a!!, c!!, d, e, F)

    class Event(val name: String, val payload: h1.m_2, val eventMillis: Long, val uptimeMillis: Long, val productId: Any?)
}

class O6

class z5_2 {
    companion object {
        @JvmField val c = z5_2()
    }
}
