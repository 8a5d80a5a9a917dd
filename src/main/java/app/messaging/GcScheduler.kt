package app.messaging

import app.timer.DelayedTask

/** Runs garbage collection on the queue and holds its next run. */
class GcScheduler(val localStore: Any?, val collector: Any?, val queue: Any?) {
    var started = false
    var task: DelayedTask? = null
}
