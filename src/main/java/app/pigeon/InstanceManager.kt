package app.pigeon

import android.os.Handler
import android.os.Looper
import app.firebase.messaging.DispatchRunnable
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * Keeps the instances shared with Dart by id, kind 0 for the geocoding plugin and any other for the webview one.
 * The cleanup task drains the references collected on [referenceQueue] and repeats every [cleanupDelay] until closed.
 */
class InstanceManager(val listener: Any?, kind: Byte) {
    var closed = false
    val referenceQueue = ReferenceQueue<Any>()
    val referenceIds = HashMap<WeakReference<Any>, Long>()
    val instancesById = HashMap<Long, Any>()
    val referencesById = HashMap<Long, WeakReference<Any>>()
    val handler = Handler(Looper.getMainLooper())
    val cleanupTask = DispatchRunnable(this, if (kind == 0.toByte()) 4 else 11)
    val cleanupDelay = 3000L

    init {
        handler.postDelayed(cleanupTask, cleanupDelay)
    }
}
