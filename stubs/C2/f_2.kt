// Stand-in for outside code (C2.f_2): the App Check component, its heartbeat provider and current token.
package C2

import app.firebase.messaging.MessagingReply
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inject.Provider

class f_2(@JvmField val b: Provider<*>, private val token: MessagingReply?) : E2.a_2 {
    fun a(forceRefresh: Boolean): Task<*> = Tasks.forResult(token)
}
