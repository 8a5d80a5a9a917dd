package app.checks

object Checks {

    // Throws with the message when the condition is false.
    @JvmStatic
    fun verify(message: String, condition: Boolean) {
        check(condition) { message }
    }
}
