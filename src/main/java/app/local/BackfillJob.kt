package app.local

/** Backfills the index entries of the store's documents. */
class BackfillJob(val database: SQLitePersistence) {

    // Writes an entry for each document that has none and returns how many were written.
    fun writeIndexEntries(): Int = database.writableDatabase.compileStatement(
        "INSERT INTO index_entries (path) SELECT path FROM documents WHERE path NOT IN (SELECT path FROM index_entries)"
    ).executeUpdateDelete()

    companion object {
        const val delay = 60_000L
    }
}
