/*
 * Sends debug and warning text to android.util.Log under one fixed tag, through one shared
 * instance; warnings also log the throwable.
 */
package app.logging

import android.util.Log

/** Crashlytics' log, through android.util.Log. */
class ReportLogger private constructor() {
    fun debug(text: String) {
        Log.d(TAG, text)
    }

    fun warn(error: Throwable?, text: String) {
        Log.w(TAG, text, error)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        val instance = ReportLogger()
    }
}
