/*
 * Passes a finished Play services task on to a callback: result paths wrap the value, or an
 * ErrorMapper failure, in a ResultWrapper; completion paths use the inherited completeTask; the
 * deliver variants post the same work to one main-looper Handler.
 */
package taskgroup

import android.os.Handler
import android.os.Looper
import completion.CompletionCallback
import completion.TaskCompletionHelper
import com.google.android.gms.tasks.Task
import errors.ErrorMapper
import results.ResultWrapper

/** Hands a finished task's outcome on: forward* at once, deliver* on the main thread. */
class TaskGroupHelper : TaskCompletionHelper() {
    private val main = Handler(Looper.getMainLooper())

    fun forwardResult(task: Task<Any?>, callback: ResultCallback) =
        callback(ResultWrapper(if (task.isSuccessful) task.result else ErrorMapper.toFailure(task)))

    fun deliverResult(task: Task<Any?>, callback: ResultCallback) {
        // The task is read only when the posted block runs.
        main.post { forwardResult(task, callback) }
    }

    fun forwardCompletion(task: Task<Any?>, callback: CompletionCallback) = completeTask(task, callback)

    fun deliverCompletion(task: Task<Any?>, callback: CompletionCallback) {
        main.post { completeTask(task, callback) }
    }
}
