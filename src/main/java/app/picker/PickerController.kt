package app.picker

import app.selector.SelectorCallback

/** Launches the picker UI for the caller's callback. */
class PickerController(private val callback: SelectorCallback) {
    fun callback() = callback
}
