package app.timer

/** The handle of a timer on a WorkQueue: its queue, its pending future and its action. */
class DelayedTask(val queue: Any?, val action: Any?) {

    var future: Any? = null

    // Drops the pending future, so the action runs at most once.
    fun detach() {
        future = null
    }
}
