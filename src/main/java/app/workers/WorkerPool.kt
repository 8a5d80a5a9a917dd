/*
 * Wraps an executor and hands the same instance back on request.
 */
package app.workers

import java.util.concurrent.Executor

class WorkerPool(private val executor: Executor) {
    fun executor(): Executor = executor
}
