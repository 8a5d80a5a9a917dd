package app.dispatch

import app.session.Session

/** Runs work by kind: 29 the session's work. */
class TaskRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            29 -> (target as Session).work.run()
        }
    }
}
