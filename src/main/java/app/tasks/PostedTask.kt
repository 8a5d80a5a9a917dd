package app.tasks

import android.app.Application
import app.recreate.LifecycleCheckCallbacks

/** Kind 10: records the relaunch token on the callbacks. Kind 11: unregisters the callbacks. */
class PostedTask(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {

    override fun run() {
        if (kind == 10) {
            (a as LifecycleCheckCallbacks).token = b
        } else {
            (a as Application).unregisterActivityLifecycleCallbacks(b as Application.ActivityLifecycleCallbacks)
        }
    }
}
