package service

import android.content.Intent

/** The intents a service is still working on; consuming one finishes it. */
class IntentConsumer {
    val pending = HashSet<Intent>()

    fun consume(intent: Intent) {
        pending.remove(intent)
    }
}
