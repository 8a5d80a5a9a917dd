package app.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/** A settings sync: the side that fetches, and the executor that failures are reported on. */
class SyncRequest(val messaging: SyncMessaging, val executor: Executor)

/** The fetching side: its source and the executor that continues the fetched result. */
class SyncMessaging(val source: SyncSource, val executor: Executor)

/** Fetches the settings; the result is a MessagingInput. */
fun interface SyncSource {
    fun fetch(): Task<Any>
}
