package completion

import com.google.android.gms.tasks.TaskCompletionSource

/** A completion target: its task completes with the outcome handed to it. */
class CompletionCallback : TaskCompletionSource<Any?>()
