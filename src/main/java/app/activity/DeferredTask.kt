package app.activity

/** Runs [action] once; it is cleared after. */
class OneShotRunnable(var action: Runnable?)

/** Work deferred until [execute] is called. */
class DeferredTask(val work: Runnable) {
    companion object {
        @JvmStatic
        fun execute(task: DeferredTask) = task.work.run()
    }
}
