package app.completion

import app.local.GcPolicy
import app.local.LocalStoreHost
import app.transactions.TransactionAttempt
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.function.Supplier

/** Kind 9: finishes a transaction attempt. Kind 13: the garbage collection run inside a transaction. */
class DispatchCallback(kind: Int, private val first: Any?, private val second: Any?) :
    OnCompleteListener<Any?>, Supplier<Any?> {

    // The attempt is committed when the update task succeeded, and failed otherwise.
    override fun onComplete(task: Task<Any?>) {
        val attempt = second as TransactionAttempt
        if (task.isSuccessful) attempt.commit() else attempt.fail(task.exception!!)
    }

    override fun get(): Any? = (second as GcPolicy).collect(first as LocalStoreHost)
}
