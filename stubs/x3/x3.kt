// Stand-ins for outside code (x3): the heartbeat controller, which gives the X-Firebase-Client header.
package x3

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

interface e

class c_2(private val header: String) : e {
    fun b(): Task<String> = Tasks.forResult(header)
}
