// Stand-in for Flutter's obfuscated platform state holder w_2: its state a, its timer d, its log b and its state change c.
package io.flutter.plugin.platform

import android.util.Log

class w_2(var a: Int) {

    var d: Any? = null

    fun b(message: String) {
        Log.w("w_2", message)
    }

    fun c(state: Int) {
        a = state
    }
}
