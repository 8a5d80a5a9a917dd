// Stand-in for outside code (B1.h_2): the messaging rpc of an app, which asks for a sender's token.
package B1

import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class h_2(@JvmField val a_3: u2.g_2) {
    // Answers with the request's extras and a token made of the sender id and the extras' values.
    fun r(senderId: String?, extras: Bundle, flag: Boolean): Task<Bundle> = Tasks.forResult(Bundle(extras).apply {
        putString("registration_id", extras.keySet().sorted().fold("$senderId") { t, k -> "$t:${extras.get(k)}" })
    })
}
