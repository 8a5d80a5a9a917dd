package app.screen

import android.os.Bundle

/** A screen's view owner and the state to restore into it once. */
class ScreenComponent(val viewOwner: Any?, var savedState: Bundle?)

/** Owns the views and the registry of their saved state. */
class ViewOwner(val stateRegistry: StateRegistry)

/** Keeps the restored view state for the views to read. */
class StateRegistry {
    var state: Bundle? = null
    fun restore(state: Bundle?) {
        this.state = state
    }
}

/** The listeners still attached to a component. */
class ComponentHost(val listeners: Iterable<*>)
