package app.pigeon

/** An error to send back over a channel as code, message and details. */
class ChannelError(val code: String, val errorMessage: String, val details: String?) : Throwable(errorMessage)
