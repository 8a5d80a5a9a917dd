package app.errors

/** The selector or picker UI failed to launch. */
class SelectorException(message: String) : Exception(message)
