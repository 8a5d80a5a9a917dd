package app.tasks

import app.timer.DelayedTask

/** Runs the index backfill on the queue and holds its next run. */
class BackfillScheduler(val backfiller: Any?, val queue: Any?) {
    var task: DelayedTask? = null
}
