package app.selector

import app.errors.SelectorException

/** Gets the selector's launch failure. */
fun interface SelectorCallback {
    fun onError(e: SelectorException)
}

/** Launches the selector UI for the caller's callback. */
class SelectorController(private val callback: SelectorCallback) {
    fun callback() = callback
}
