package app.work

// Work run by app.tasks.TaskRunnable.
fun interface WorkItem {
    fun run()
}

// Work run by app.queue.QueuedRunnable for its owner (a TaskQueue or a WorkerPool).
fun interface WorkRequest {
    fun run(owner: Any?)
}
