package app.events

/** An event to be sent: its name and when it happened (ms). */
class TrackedEvent(val name: String, val timestamp: Long)
