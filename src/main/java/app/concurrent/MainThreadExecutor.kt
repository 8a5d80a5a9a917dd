package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs each runnable on the main looper. */
enum class MainThreadExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post(command)
    }
}
