package app.session

import android.os.Handler
import app.status.CallState

/** A call guarded until it completes, and the handle of its pending work. */
class CallGuard(val call: GuardedCall?, var pending: Any?)

/** A call, with its [state], that [cancel] cancels. */
class GuardedCall(@JvmField val state: CallState) {
    fun cancel() {
        state.cancelled = true
    }
}

/** A timer whose action [fire] runs. */
class SessionTimer(private val action: Runnable) {
    fun fire() = action.run()
}

/** A session: the executor its [work] runs on. */
class Session(val executor: Handler, val work: Runnable)

/** Holds the session. */
class SessionRef(val session: Any?)
