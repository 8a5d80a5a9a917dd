package app.remote

/** The delay before the next reconnect; reset starts it again from none. */
class Backoff {
    var delayMs = 0L

    fun reset() {
        delayMs = 0
    }
}
