package app.tasks

import android.app.Application
import app.recreate.LifecycleCheckCallbacks

/** Kind 10: records the relaunch token on the callbacks. Kind 11: unregisters the callbacks. */
class PostedTask(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {

    override fun run() {
        if (kind == 10) {
            (first as LifecycleCheckCallbacks).token = second
        } else {
            (first as Application).unregisterActivityLifecycleCallbacks(second as Application.ActivityLifecycleCallbacks)
        }
    }
}
