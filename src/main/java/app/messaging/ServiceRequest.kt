package app.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** An intent in flight and the completion that releases whoever waits on it. */
class ServiceRequest(val intent: Intent, val completion: TaskCompletionSource<Void>)
