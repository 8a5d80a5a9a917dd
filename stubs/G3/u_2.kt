// Stand-in for outside code (G3.u_2): the steps of a token request by installation id.
package G3

import android.os.Bundle
import app.firebase.messaging.FirebaseRequestHandler
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.ExecutorService

class u_2(private val handler: FirebaseRequestHandler, private val executor: ExecutorService, private val kind: Int) :
    Continuation<String, Task<String>> {
    override fun then(task: Task<String>): Task<String> {
        // Kind 0 passes the token on and ends the executor.
        if (kind == 0) {
            executor.shutdown()
            return task
        }
        // Kind 1 asks the rpc for a token with the installation id.
        val rpc = handler.fourth as B1.h_2
        val extras = Bundle().apply { putString("installation_id", task.result) }
        return rpc.r(w_2.b(rpc.a_3), extras, true).continueWith(v0.d_2(), B2.a_2(rpc, 5))
    }
}
