package app.batches

/** One mutation batch: the writes it makes, by document path. */
class BatchRecord(val batchId: Int) {

    val writes = LinkedHashMap<String, String?>()

    fun keys(): Collection<Any?> = writes.keys
}
