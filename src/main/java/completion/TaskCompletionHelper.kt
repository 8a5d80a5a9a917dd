package completion

import com.google.android.gms.tasks.Task

/** Completes a callback with a finished task's result or exception. */
open class TaskCompletionHelper {

    // The callback must not be complete yet.
    fun completeTask(task: Task<Any?>, callback: CompletionCallback) {
        if (task.isSuccessful) callback.setResult(task.result) else callback.setException(task.exception!!)
    }

    // Leaves a callback that is already complete as it is.
    fun finishTask(task: Task<Any?>, callback: CompletionCallback) {
        if (task.isSuccessful) callback.trySetResult(task.result) else callback.trySetException(task.exception!!)
    }
}
