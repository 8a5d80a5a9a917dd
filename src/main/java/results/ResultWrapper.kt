package results

/** A task's outcome: its value, or a [Failure] holding its exception. */
class ResultWrapper(val value: Any?) {
    class Failure(val exception: Exception?)
}
