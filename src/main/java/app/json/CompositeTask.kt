package app.json

import app.auth.UserKey
import app.batches.BatchRecord
import app.local.SQLitePersistence

/**
 * One class in two roles: the transaction runner (datastore, update function, work queue) and,
 * from SQLitePersistence.mutationQueue, a user's mutation queue (persistence, user).
 */
class CompositeTask(val datastore: Any?, val operation: Any?, val asyncQueue: Any?) {

    // The user's mutation batches in batch order, each with the writes it makes.
    fun batches(): Any? {
        val batches = ArrayList<BatchRecord>()
        (datastore as SQLitePersistence).readableDatabase.rawQuery(
            "SELECT batch_id, path, value FROM mutations WHERE uid = ? ORDER BY batch_id",
            arrayOf((operation as UserKey).uid)
        ).use {
            while (it.moveToNext()) {
                if (batches.lastOrNull()?.batchId != it.getInt(0)) batches.add(BatchRecord(it.getInt(0)))
                batches.last().writes[it.getString(1)] = if (it.isNull(2)) null else it.getString(2)
            }
        }
        return batches
    }
}
