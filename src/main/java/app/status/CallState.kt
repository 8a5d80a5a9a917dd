package app.status

/** Whether a call was cancelled or has completed. */
class CallState(var cancelled: Boolean = false, val completed: Boolean = false)
