package app.ordering

import app.rpc.Target

// Orders Targets by name.
object TargetOrdering {
    fun compare(left: Target, right: Target): Int = left.name.compareTo(right.name)
}
