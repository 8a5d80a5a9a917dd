// Stand-in for an obfuscated helper of outside code (T0.e): string joins and a log call.
package T0

import android.util.Log

object e {
    @JvmStatic
    fun s(a: String, b: Any?, c: String, d: String): String = a + b + c + d

    @JvmStatic
    fun C(a: String, b: String?, tag: String) {
        Log.w(tag, a + b)
    }
}
