// Stand-in for outside code (G3.w_2): messaging metadata, the Play services version and the default sender id.
package G3

class w_2(private val version: Int) {
    fun c() = version

    companion object {
        // The sender id is the project number in the app id "1:<number>:android:<hash>".
        @JvmStatic
        fun b(app: u2.g_2): String? = app.c.b?.split(":")?.getOrNull(1)
    }
}
