/*
 * Holds one activity and a token, and clears both only when that same activity object is
 * destroyed; the other lifecycle callbacks do nothing.
 */
package app.recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Watches an activity through its relaunch: it holds the relaunch token until the activity is destroyed. */
class LifecycleCheckCallbacks(private var activity: Activity?) : Application.ActivityLifecycleCallbacks {

    var token: Any? = null

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so the destruction of any other instance, even of the same
        // activity class, leaves the watched activity and token in place.
        if (activity === this.activity) {
            this.activity = null
            token = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
