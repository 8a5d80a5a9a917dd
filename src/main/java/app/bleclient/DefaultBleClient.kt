package app.bleclient

import java.util.ArrayDeque

/** Runs its queued requests one at a time, in the order they came. */
class DefaultBleClient {

    private val pending = ArrayDeque<Runnable>()
    private var running = false

    // The devices connected so far; the request's own work stands in for the device.
    val connected = ArrayList<String>()

    fun enqueue(request: Runnable) {
        pending.add(request)
        if (running) return
        running = true
        try {
            while (pending.isNotEmpty()) pending.poll()!!.run()
        } finally {
            running = false
        }
    }

    fun connect(deviceId: String) {
        connected.add(deviceId)
    }
}
