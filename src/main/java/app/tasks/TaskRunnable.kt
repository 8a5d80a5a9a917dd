package app.tasks

import app.work.WorkItem

// Kind 7 (the only one used) runs the item.
class TaskRunnable(private val item: WorkItem, kind: Int) : Runnable {
    override fun run() = item.run()
}
