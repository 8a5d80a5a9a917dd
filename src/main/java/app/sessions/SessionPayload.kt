package app.sessions

/** A session event's data: the session's id and its index in this app install. */
class SessionPayload(val sessionId: String, val sessionIndex: Int)
