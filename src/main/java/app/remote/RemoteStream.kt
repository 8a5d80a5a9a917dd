package app.remote

import app.queue.WorkQueue
import app.timer.DelayedTask

/** A remote stream's state, its back-off and its health-check timer on the queue. */
class RemoteStream(val queue: WorkQueue) {
    var state = StreamState.Initial
    val backoff = Backoff()
    var healthCheck: DelayedTask? = null

    companion object {
        const val healthCheckDelay = 10_000L
    }
}
