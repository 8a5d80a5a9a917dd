package app.remote

import android.util.Log

object DebugLog {

    // Formats the message and logs it at debug level.
    @JvmStatic
    fun write(level: Int, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }
}
