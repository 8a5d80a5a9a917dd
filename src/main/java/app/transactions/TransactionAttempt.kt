package app.transactions

/** One attempt of a transaction: its writes are kept until it commits into the datastore. */
class TransactionAttempt(private val datastore: MutableMap<String, Any?>) {

    private val writes = HashMap<String, Any?>()

    var failure: Exception? = null

    fun set(key: String, value: Any?) {
        writes[key] = value
    }

    fun commit() {
        datastore.putAll(writes)
    }

    fun fail(error: Exception) {
        failure = error
        writes.clear()
    }
}
