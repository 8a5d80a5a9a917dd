package app.sessions

/** The kind of a session event. */
enum class SessionEventType {
    SESSION_START
}
