package app.queue

import app.firebase.messaging.DispatchRunnable
import app.timer.DelayedTask
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** One serial worker queue: every task and timer runs on its single thread. */
class WorkQueue {

    private var thread: Thread? = null

    private val scheduler = ScheduledThreadPoolExecutor(1) { runnable ->
        Thread(runnable, "WorkQueue").also { it.isDaemon = true; thread = it }
    }

    val executor: Executor get() = scheduler

    // The timer runs the task through DispatchRunnable's delayed-task branch, which drops
    // the handle and then runs the action once.
    fun schedule(kind: TimerKind, delayMs: Long, action: Runnable): DelayedTask {
        val task = DelayedTask(this, action)
        task.future = scheduler.schedule(DispatchRunnable(task, 29), delayMs, TimeUnit.MILLISECONDS)
        return task
    }

    fun checkOnQueue() {
        check(Thread.currentThread() === thread) { "Not on the work queue's thread" }
    }
}
