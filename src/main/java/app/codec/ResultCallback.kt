package app.codec

/** Gets a call's result once. */
fun interface ResultCallback {
    fun complete(result: Any?)
}
