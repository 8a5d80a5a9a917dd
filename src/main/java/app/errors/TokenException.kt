package app.errors

/** The error that goes with a fallback App Check token. */
class TokenException(cause: Exception?, message: String) : Exception(message, cause)
