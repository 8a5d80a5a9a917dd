package errors

import com.google.android.gms.tasks.Task
import results.ResultWrapper

object ErrorMapper {
    // The failed task's outcome as a failure value for a ResultWrapper.
    fun toFailure(task: Task<Any?>): Any = ResultWrapper.Failure(task.exception)
}
