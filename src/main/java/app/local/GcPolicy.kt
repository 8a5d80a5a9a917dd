package app.local

/** Keeps the cacheSize most recently read documents and those with pending mutations. */
class GcPolicy(private val cacheSize: Int) {

    // Removes every other document.
    fun collect(store: LocalStoreHost): GcResults = GcResults(
        store.database.writableDatabase.compileStatement(
            "DELETE FROM documents WHERE path NOT IN (SELECT path FROM mutations) AND path NOT IN " +
                "(SELECT path FROM documents ORDER BY read_time DESC LIMIT ?)"
        ).apply { bindLong(1, cacheSize.toLong()) }.executeUpdateDelete()
    )

    companion object {
        const val collectionDelay = 300_000L
    }
}
