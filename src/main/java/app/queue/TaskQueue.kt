/*
 * Wraps an executor and hands that same executor back on request.
 */
package app.queue

import java.util.concurrent.Executor

class TaskQueue(private val executor: Executor) {
    fun executor(): Executor = executor
}
