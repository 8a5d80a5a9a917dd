// Stand-in for outside code (B2.a_2): takes the token out of the rpc's answer.
package B2

import android.os.Bundle
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.IOException

class a_2(rpc: B1.h_2, kind: Int) : Continuation<Bundle, String> {
    override fun then(task: Task<Bundle>): String =
        task.result.getString("registration_id") ?: throw IOException("No token in the answer")
}
