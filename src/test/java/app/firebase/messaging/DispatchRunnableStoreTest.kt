/*
 * Robolectric tests for DispatchRunnable kinds 20 to 28 against store, stream, transaction and
 * activity targets. Most tests seed a SQLite store with documents a, b and c read at times 1, 2
 * and 3, call run directly, then count rows, read logs or check the delay left on the rescheduled
 * task.
 */
package app.firebase.messaging

import android.app.Activity
import android.database.DatabaseUtils
import android.os.Looper
import app.ble.ConnectionQueue
import app.bleclient.DefaultBleClient
import app.functions.TaskFunction
import app.json.CompositeTask
import app.json.StreamHolder
import app.local.BackfillJob
import app.local.GcPolicy
import app.local.LocalStoreHost
import app.local.SQLitePersistence
import app.messaging.GcScheduler
import app.queue.WorkQueue
import app.remote.RemoteService
import app.remote.RemoteStream
import app.remote.StreamState
import app.tasks.BackfillScheduler
import app.tasks.MigrationTask
import app.timer.DelayedTask
import app.transactions.TransactionAttempt
import com.google.android.gms.tasks.Tasks
import io.flutter.plugin.platform.w_2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableStoreTest {

    private val queue = WorkQueue()

    /**
     * Builds a fresh store with the three seed documents; only a has a field, x = 1, which the
     * overlay test expects merged with mutations.
     */
    private fun store() = SQLitePersistence(RuntimeEnvironment.getApplication(), null).apply {
        execute("INSERT INTO documents (path, value, read_time) VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?)",
            "a", """{"x":1}""", 1, "b", "{}", 2, "c", "{}", 3)
    }

    private fun SQLitePersistence.count(table: String) =
        DatabaseUtils.queryNumEntries(readableDatabase, table)

    /**
     * Milliseconds left before the task's pending future fires; fails if nothing was scheduled.
     */
    private fun delay(task: DelayedTask?) = (task!!.future as ScheduledFuture<*>).getDelay(MILLISECONDS)

    private fun logged(tag: String, msg: String) = ShadowLog.getLogsForTag(tag).any { it.msg.startsWith(msg) }

    @Test
    fun connectionRequestsRunInOrder() {
        val client = DefaultBleClient()
        // Kind 20 must connect in call order, a before b.
        DispatchRunnable(ConnectionQueue(client, "a"), 20).run()
        DispatchRunnable(ConnectionQueue(client, "b"), 20).run()
        assertEquals(listOf("a", "b"), client.connected)
    }

    @Test
    fun transactionAttemptCommitsOrFails() {
        val data = HashMap<String, Any?>()
        val error = IllegalStateException()
        val attempts = ArrayList<TransactionAttempt>()
        // The first attempt writes key true and succeeds, the second writes key false and fails
        // with error.
        for (ok in listOf(true, false)) DispatchRunnable(CompositeTask(RemoteService(data), TaskFunction {
            attempts.add(it)
            it.set(ok.toString(), 1)
            if (ok) Tasks.forResult<Any?>(null) else Tasks.forException<Any?>(error)
        }, queue), 21).run()
        // Waits up to five seconds for a marker posted to the queue's executor before checking the
        // results.
        CountDownLatch(1).also { done -> queue.executor.execute { done.countDown() } }.await(5, SECONDS)
        // Only the successful attempt's write reaches the datastore; the failed one keeps its
        // error.
        assertEquals(mapOf("true" to 1), data)
        assertSame(error, attempts[1].failure)
    }

    @Test
    fun backfillWritesMissingEntriesAndReschedules() {
        val db = store()
        db.execute("INSERT INTO index_entries (path) VALUES (?)", "a")
        val scheduler = BackfillScheduler(BackfillJob(db), queue)
        DispatchRunnable(scheduler, 22).run()
        // Only a had an index entry, so entries for b and c are added: three rows, two written.
        assertEquals(3, db.count("index_entries"))
        assertTrue(logged("IndexBackfiller", "Documents written: 2"))
        // The next run must be scheduled with nearly the full backfill delay, within one second.
        assertTrue(delay(scheduler.task) > BackfillJob.delay - 1000)
    }

    @Test
    fun garbageCollectionRemovesUnusedAndReschedules() {
        val db = store()
        db.execute("INSERT INTO mutations (uid, batch_id, path, value) VALUES (?, ?, ?, ?)", "u", 1, "a", null)
        val scheduler = GcScheduler(LocalStoreHost(db), GcPolicy(1), queue)
        DispatchRunnable(scheduler, 23).run()
        // a has a pending mutation and c is the most recent read: b goes.
        assertEquals(2, db.count("documents"))
        assertEquals(0L, DatabaseUtils.queryNumEntries(db.readableDatabase, "documents", "path = ?", arrayOf("b")))
        // The collector must be marked started and its next run scheduled nearly a full collection
        // delay ahead.
        assertTrue(scheduler.started && delay(scheduler.task) > GcPolicy.collectionDelay - 1000)
    }

    @Test
    fun overlayMigrationRebuildsEachUsersOverlays() {
        val db = store()
        db.execute("INSERT INTO mutation_queues (uid) VALUES (?), (?)", "u1", "u2")
        db.execute("INSERT INTO mutations (uid, batch_id, path, value) VALUES (?, ?, ?, ?), (?, ?, ?, ?), (?, ?, ?, ?)",
            "u1", 1, "a", """{"y":2}""", "u1", 2, "d", """{"z":3}""", "u2", 3, "a", null)
        DispatchRunnable(MigrationTask(db), 24).run()
        // Without the BUILD_OVERLAYS row in data_migrations the migration writes no overlays.
        assertEquals(0, db.count("overlays"))

        db.execute("INSERT INTO data_migrations (migration_name) VALUES (?)", "BUILD_OVERLAYS")
        DispatchRunnable(MigrationTask(db), 24).run()
        val rows = db.readableDatabase.rawQuery("SELECT uid, path, batch_id, value FROM overlays ORDER BY uid, path", null)
            .use { c -> generateSequence { if (c.moveToNext()) (0..3).map { c.getString(it) } else null }.toList() }
        // u1's mutation on a is merged into the stored document, giving x and y; d has no document
        // so keeps only z; u2's null value stays null, and the marker row is then gone.
        assertEquals(listOf(listOf("u1", "a", "1", """{"x":1,"y":2}"""), listOf("u1", "d", "2", """{"z":3}"""),
            listOf("u2", "a", "3", null)), rows)
        assertEquals(0, db.count("data_migrations"))
    }

    @Test
    fun openStreamSchedulesOneHealthCheck() {
        val stream = RemoteStream(queue).apply { backoff.delayMs = 5000 }
        DispatchRunnable(StreamHolder(stream), 25).run()
        val check = stream.healthCheck
        // A second open must not schedule another health check or replace its handle.
        DispatchRunnable(StreamHolder(stream), 25).run()
        assertEquals(StreamState.Open, stream.state)
        // Opening resets the backoff delay, set to 5000 beforehand, to zero.
        assertEquals(0L, stream.backoff.delayMs)
        assertSame(check, stream.healthCheck)
        assertTrue(delay(check) > RemoteStream.healthCheckDelay - 1000)
    }

    @Test
    fun backendTimeoutGoesOffline() {
        val platform = w_2(1).apply { d = Any() }
        // Kind 26 must log the ten-second backend timeout and change the fields checked below.
        DispatchRunnable(platform, 26).run()
        assertNull(platform.d)
        assertEquals(3, platform.a)
        assertTrue(logged("w_2", "Backend didn't respond within 10 seconds"))
        // A run on an instance built with 2 throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { DispatchRunnable(w_2(2), 26).run() }
    }

    @Test
    fun activityIsRecreatedUnlessFinishing() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val first = controller.get()
        // Kind 27 recreates a live activity once the main looper runs, so the controller holds a
        // new instance.
        DispatchRunnable(first, 27).run()
        shadowOf(Looper.getMainLooper()).idle()
        val second = controller.get()
        assertNotSame(first, second)
        second.finish()
        // A finishing activity is left as it is.
        DispatchRunnable(second, 27).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(second, controller.get())
    }

    @Test
    fun firestoreErrorsAreWrapped() {
        val oom = OutOfMemoryError()
        // Kind 28 rethrows an OutOfMemoryError as a new one with an out-of-memory message and the
        // original as cause.
        val e = assertThrows(OutOfMemoryError::class.java) { DispatchRunnable(oom, 28).run() }
        assertTrue(e.message!!.contains("ran out of memory") && e.cause === oom)
        val other = IllegalStateException()
        // Any other throwable becomes a RuntimeException with a fixed internal-error message
        // wrapping it.
        val r = assertThrows(RuntimeException::class.java) { DispatchRunnable(other, 28).run() }
        assertEquals("Internal error in Cloud Firestore (26.6.0).", r.message)
        assertSame(other, r.cause)
    }
}
