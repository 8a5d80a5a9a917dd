/*
 * Looks up, once per process, the hidden ActivityThread methods and Activity fields used to stop
 * or relaunch an activity, and makes them accessible through reflection. A method that cannot be
 * found is left null rather than throwing. The two fields are resolved lazily on first access and
 * throw there if Activity does not declare them.
 */
package app.recreate

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/** The reflective look-ups for relaunching an activity through ActivityThread, done once. */
object RecreateHelper {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null when the class cannot be loaded; each method look-up then fails inside runCatching and
     * yields null.
     */
    private val activityThread = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()

    // Only 26 and 27 relaunch directly, with the arguments that DispatchRunnable passes.
    @JvmField
    val relaunchMethod: Method? = if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) method(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.java,
        Boolean::class.java, Configuration::class.java, Configuration::class.java, Boolean::class.java, Boolean::class.java
    ) else null

    /**
     * Two signatures are looked up, with and without the String argument; either may be null,
     * depending on which one the platform declares.
     */
    @JvmField
    val stopMethod = method("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)

    @JvmField
    val legacyStopMethod = method("performStopActivity", IBinder::class.java, Boolean::class.java)

    val tokenField: Field by lazy { field("mToken") }

    val threadField: Field by lazy { field("mMainThread") }

    private fun method(name: String, vararg types: Class<*>): Method? =
        runCatching { activityThread!!.getDeclaredMethod(name, *types).apply { isAccessible = true } }.getOrNull()

    private fun field(name: String): Field = Activity::class.java.getDeclaredField(name).apply { isAccessible = true }
}
