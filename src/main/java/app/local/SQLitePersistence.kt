package app.local

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.auth.UserKey
import app.json.CompositeTask
import app.remote.DebugLog
import java.util.function.Consumer
import java.util.function.Supplier

/** The local SQLite store: migrations, mutation queues, documents, overlays and index entries. */
class SQLitePersistence(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE data_migrations (migration_name TEXT PRIMARY KEY)")
        db.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY)")
        // value is a JSON object of the fields the write sets, or NULL for a delete.
        db.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, path TEXT, value TEXT)")
        db.execSQL("CREATE TABLE documents (path TEXT PRIMARY KEY, value TEXT, read_time INTEGER)")
        db.execSQL("CREATE TABLE overlays (uid TEXT, path TEXT, batch_id INTEGER, value TEXT, PRIMARY KEY (uid, path))")
        db.execSQL("CREATE TABLE index_entries (path TEXT PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    val documentCache = DocumentCache(this)

    // Runs the function in one transaction, committed only when it returns.
    fun transact(name: String, fn: Supplier<Any?>): Any? {
        DebugLog.write(1, "SQLitePersistence", "Starting transaction: %s", name)
        val db = writableDatabase
        db.beginTransaction()
        try {
            return fn.get().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    fun query(sql: String) = Query(readableDatabase, sql)

    fun execute(sql: String, vararg args: Any?) = writableDatabase.execSQL(sql, args)

    fun mutationQueue(user: UserKey, indexManager: Any?): Any? = CompositeTask(this, user, null)

    // Index entries are kept in this same store for every user.
    fun indexManager(user: UserKey): Any? = this

    fun overlayCache(user: UserKey) = OverlayCache(this, user)

    class Query(private val db: SQLiteDatabase, private val sql: String) {

        fun cursor(): Cursor = db.rawQuery(sql, null)

        fun forEachRow(consumer: Consumer<Cursor>) = cursor().use { while (it.moveToNext()) consumer.accept(it) }
    }
}

/** Reads documents by path; a missing document reads as null. */
class DocumentCache(private val persistence: SQLitePersistence) {

    fun getAll(keys: Set<Any?>): Map<Any?, String?> = keys.associateWith { key ->
        persistence.readableDatabase.rawQuery("SELECT value FROM documents WHERE path = ?", arrayOf(key as String))
            .use { if (it.moveToFirst()) it.getString(0) else null }
    }
}

/** Saves one user's overlays. */
class OverlayCache(private val persistence: SQLitePersistence, private val user: UserKey) {

    fun save(path: String, batchId: Int, value: String?) = persistence.writableDatabase.execSQL(
        "INSERT OR REPLACE INTO overlays (uid, path, batch_id, value) VALUES (?, ?, ?, ?)",
        arrayOf<Any?>(user.uid, path, batchId, value)
    )
}
