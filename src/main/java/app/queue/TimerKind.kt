package app.queue

/** The names of the timers a [WorkQueue] schedules. */
enum class TimerKind {
    INDEX_BACKFILL,
    GARBAGE_COLLECTION,
    HEALTH_CHECK_TIMEOUT
}
