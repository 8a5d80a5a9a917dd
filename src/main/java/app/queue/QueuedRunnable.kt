package app.queue

import app.work.WorkRequest

// Kind 0 (from a TaskQueue) and kind 7 (from a WorkerPool) both run the request for its owner.
class QueuedRunnable(kind: Int, private val owner: Any?, private val request: WorkRequest) : Runnable {
    override fun run() = request.run(owner)
}
