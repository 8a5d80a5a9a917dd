package app.failures

object Failures {
    /** The exception for listeners still attached, naming the next one. */
    @JvmStatic
    fun unexpected(it: Iterator<*>): Throwable = IllegalStateException("Listener still attached: ${it.next()}")
}
