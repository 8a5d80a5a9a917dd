/*
 * Packs many unrelated small jobs into one Runnable type, where an integer kind chooses which job
 * runs on the given target. Callers build an instance with a target object and a kind, then post
 * or schedule it on a handler, executor or work queue, and run() casts the target to the type that
 * kind expects. Several kinds reschedule themselves: a new instance with the same target and kind
 * is scheduled again, which gives repeating loops for index backfill, garbage collection and
 * reference cleanup. Other kinds flush marked state to storage, complete or cancel pending work,
 * report launch failures, recreate an activity, or rethrow errors wrapped with extra context.
 */
package app.firebase.messaging

import android.app.Activity
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import app.activity.DeferredTask
import app.activity.OneShotRunnable
import app.adapters.ReplyAdapter
import app.auth.UserKey
import app.batches.BatchRecord
import app.ble.ConnectionQueue
import app.bleclient.DefaultBleClient
import app.callbacks.MultiCallbackHandler
import app.checks.Checks
import app.codec.MessageCodec
import app.codec.ResultCallback
import app.collections.Lists
import app.completion.DispatchCallback
import app.dispatch.TaskRunnable
import app.errors.SelectorException
import app.failures.Failures
import app.finalizer.FinalizationListener
import app.functions.TaskFunction
import app.json.CompositeTask
import app.json.StreamHolder
import app.loader.LoaderTask
import app.local.BackfillJob
import app.local.FlagConsumer
import app.local.GcPolicy
import app.local.GcResults
import app.local.LocalStoreHost
import app.messaging.GcScheduler
import app.messaging.MessageChannel
import app.messaging.ServiceRequest
import app.metadata.KeyValueStore
import app.metadata.KeysHolder
import app.overlays.OverlayBuilder
import app.picker.PickerController
import app.pigeon.GeocodingReference
import app.pigeon.GeocodingRegistrar
import app.pigeon.InstanceManager
import app.pigeon.RemovalReply
import app.queue.TimerKind
import app.queue.WorkQueue
import app.recreate.LifecycleCheckCallbacks
import app.recreate.RecreateHelper
import app.remote.DebugLog
import app.remote.RemoteService
import app.remote.RemoteStream
import app.remote.StreamRunnable
import app.remote.StreamState
import app.replies.ReplyHandler
import app.screen.ComponentHost
import app.screen.ScreenComponent
import app.screen.ViewOwner
import app.selector.SelectorController
import app.session.CallGuard
import app.session.Session
import app.session.SessionRef
import app.session.SessionTimer
import app.tasks.BackfillScheduler
import app.tasks.MigrationTask
import app.tasks.PostedTask
import app.timer.DelayedTask
import app.transactions.TransactionAttempt
import app.user.UserMetadata
import app.webview.WebViewReference
import app.webview.WebViewRegistrar

import com.google.android.gms.tasks.Task

import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ScheduledFuture

/**
 * Holds no state of its own beyond the target and kind, so the same target can be wrapped by
 * several instances with different kinds; the target must have the exact type that its kind casts
 * to.
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {

    /**
     * A target of the wrong type fails with ClassCastException at the cast, and any kind not
     * listed falls to the last branch, which treats the target as a DelayedTask.
     */
    override fun run() {
        when (kind) {

            0 -> {
                val it = target as SyncRequest
                val messaging = it.messaging

                // The failure listener sits on the task returned by onSuccessTask, so it sees a
                // failed fetch as well as a failed continuation; each listener runs on its own
                // executor.
                messaging.source.fetch()
                    .onSuccessTask(messaging.executor, MultiCallbackHandler(messaging, 1))
                    .addOnFailureListener(it.executor, MultiCallbackHandler(it, 2))
            }

            1 -> {
                val it = target as LoaderTask
                val flutterJni = it.loader.flutterJni
                flutterJni.prefetchDefaultFontManager()
            }

            2 -> {
                val it = target as FirebaseRequestHandler
                // Holding the deque's monitor keeps the fold consistent with any other code that
                // locks the same deque while changing it.
                synchronized(it.fourth as ArrayDeque<String?>) {
                    (it.first as SharedPreferences)
                        .edit()
                        .putString(it.second as String, (it.fourth as ArrayDeque<String?>)
                            .fold(StringBuilder()) { joined, element ->
                                joined.append(element).append(it.third as String)
                            }.toString())
                        .apply()
                }
            }

            3 -> {
                val it = target as ServiceRequest
                android.util.Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: ${it.intent.action} finishing."
                )
                // trySetResult does not throw if the completion is already set, so a service that
                // finished just before this timeout causes no error.
                it.completion.trySetResult(null)
            }

            4, 11 -> {
                val it = target as InstanceManager
                // Once the manager is closed, this run does nothing and does not post the cleanup
                // task again, which ends the periodic cleanup.
                if (!it.closed) {
                    // Drains every reference the garbage collector has queued so far; the loop
                    // ends when poll returns null.
                    while (true) {
                        val reference = when (kind) {
                            11 -> it.referenceQueue.poll() as WebViewReference?
                            else -> it.referenceQueue.poll() as GeocodingReference?
                        } ?: break
                        // A reference with no recorded id is skipped, so an entry that was already
                        // removed is not reported twice.
                        val id = it.referenceIds.remove(reference) ?: continue
                        // The local maps are cleared before the message goes out, so the id is
                        // gone on this side even if the send fails.
                        it.instancesById.remove(id)
                        it.referencesById.remove(id)

                        when (kind) {
                            11 -> {
                                val registrar = (it.listener as FinalizationListener).registrar as WebViewRegistrar
                                val reply = RemovalReply(1, id)
                                // Tells the Dart side that the instance with this id was
                                // collected, so it can drop its strong reference; the reply is
                                // handled by ReplyAdapter here and by ReplyHandler in the other
                                // branch.
                                MessageChannel(
                                    registrar.messenger,
                                    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                    WebViewRegistrar.codec.value as MessageCodec,
                                    null
                                ).send(Lists.of(id), ReplyAdapter(reply, 2))
                            }

                            else -> {
                                val registrar = (it.listener as FinalizationListener).registrar as GeocodingRegistrar
                                val reply = RemovalReply(0, id)
                                MessageChannel(
                                    registrar.messenger,
                                    "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference",
                                    GeocodingRegistrar.codec.value as MessageCodec,
                                    null
                                ).send(Lists.of(id), ReplyHandler(reply, 13))
                            }
                        }
                    }
                    // Reposts the cleanup after each drain, which keeps the polling going at a
                    // fixed delay for as long as the manager stays open.
                    it.handler.postDelayed(it.cleanupTask, it.cleanupDelay)
                }
            }

            5 -> {
                val it = target as UserMetadata
                var userId: String? = null
                var marked = false
                val userIdReference = it.userIdReference

                // The mark is read and cleared under the lock, so two runs close together write
                // the id at most once; the second run finds it unmarked.
                synchronized(userIdReference) {
                    if (userIdReference.isMarked) {
                        userId = userIdReference.reference
                        userIdReference.set(userId, false)
                        marked = true
                    }
                }

                // The write happens outside the lock, so slow storage does not block threads that
                // are setting the user id.
                if (marked) {
                    it.writer.writeUserId(it.sessionId, userId)
                }
            }

            6 -> {
                val it = target as KeysHolder
                // Clearing the pending slot first lets a change made while this write is running
                // schedule another write instead of being lost.
                it.pendingWrite.set(null)

                var entries: Map<String, String>? = null

                synchronized(it) {
                    val keys = it.keys
                    if (keys.isMarked) {
                        val store = keys.reference as KeyValueStore

                        // The entries are copied while the store is locked, and the copy is made
                        // read-only, so the write below sees a fixed snapshot while the store
                        // keeps changing.
                        synchronized(store) {
                            entries = Collections
                                .unmodifiableMap(HashMap(store.entries))
                        }

                        // Sets the same store back with the mark cleared, so later runs skip the
                        // write until the keys are marked again.
                        keys.set(keys.reference as KeyValueStore, false)
                    }
                }

                val snapshot = entries
                // The snapshot is null only when the keys were unmarked, and then nothing is
                // written.
                if (snapshot != null) {
                    it.metadata.let { metadata ->
                        metadata.writer.writeKeys(metadata.sessionId, snapshot, it.isInternal)
                    }
                }
            }

            7 -> (target as SelectorController).let {
                // Both selector kinds report the same error, a failure to launch the UI, to the
                // controller's callback.
                it.callback().onError(
                    SelectorException(
                        "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
                    )
                )
            }

            8 -> (target as ResultCallback).complete(null)

            9 -> (target as PickerController).let {
                it.callback().onError(
                    SelectorException(
                        "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
                    )
                )
            }

            10 -> {
                val it = target as ProcessLifecycleOwner
                val registry = it.f
                // ON_PAUSE is dispatched first, and it sets c in this same run, so the ON_STOP
                // check below can pass within a single run.
                if (it.b == 0) {
                    it.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (it.a == 0 && it.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    it.d = true
                }
            }

            12 -> {
                val it = target as OneShotRunnable
                // The action runs at most once; it is cleared after running, so a repeated run
                // does nothing, but if the action throws it stays set.
                it.action?.run()
                it.action = null
            }

            13 -> DeferredTask.execute(target as DeferredTask)

            14 -> (target as CallGuard).let {
                val call = it.call
                if (call != null) {
                    val state = call.state
                    // Cancels only a call that is still live, and clears pending whether or not a
                    // call was present.
                    if (!state.cancelled && !state.completed) {
                        call.cancel()
                    }
                }
                it.pending = null
            }

            15 -> (target as SessionTimer).fire()

            16 -> (target as SessionRef).session.let {
                val session = it as Session
                // Moves the work onto the session's own executor, so kind 29 of TaskRunnable runs
                // there and not on the thread that fired this runnable.
                session.executor.post(
                    TaskRunnable(
                        session,
                        29
                    )
                )
            }

            17 -> (target as io.flutter.plugin.platform.p_2)
                .e(false)

            18 -> {
                val it = target as ScreenComponent
                val viewOwner = it.viewOwner

                (viewOwner as ViewOwner)
                    .stateRegistry.restore(it.savedState)
                // The saved state is cleared after restoring, so it is applied at most once.
                it.savedState = null
            }

            19 -> {
                // Any listener still registered at this point is treated as an error and thrown.
                val iterator = (target as ComponentHost).listeners.iterator()
                // The listener list is expected to be empty here
                if (iterator.hasNext()) {
                    throw Failures.unexpected(iterator)
                }
            }

            20 -> {
                val it = target as ConnectionQueue
                val client = it.client

                (client as DefaultBleClient).enqueue(
                    com.signify.hue.flutterreactiveble.channelhandlers
                        .c_2(it, 18)
                )
            }

            21 -> (target as CompositeTask).let {
                // Each run builds a new transaction attempt, and the same attempt is passed to the
                // completion callback so the result can be tied to it.
                val attempt = TransactionAttempt((it.datastore as RemoteService).datastore)
                val task = (it.operation as TaskFunction)
                    .apply(attempt)
                (task as Task<Any?>).addOnCompleteListener(
                    (it.asyncQueue as WorkQueue).executor,
                    DispatchCallback(9, it, attempt)
                )
            }

            22 -> (target as BackfillScheduler).let {

                val backfiller = it.backfiller as BackfillJob
                // The backfill runs inside one database transaction and returns the number of
                // documents written, which is logged below.
                val result = backfiller.database.transact(
                    "Backfill Indexes",
                    com.signify.hue.flutterreactiveble.channelhandlers.c_2(
                        backfiller,
                        20
                    )
                ) as Int

                DebugLog.write(
                    1,
                    "IndexBackfiller",
                    "Documents written: %s",
                    result
                )

                // Schedules a new instance of this same kind, so backfill repeats after each
                // delay; keeping the returned task lets the scheduler cancel the next run.
                it.task = (it.queue as WorkQueue).schedule(
                    TimerKind.INDEX_BACKFILL,
                    BackfillJob.delay, DispatchRunnable(it, 22)
                )
            }

            23 -> (target as GcScheduler).let {

                val localStore = it.localStore as LocalStoreHost
                val policy = it.collector as GcPolicy
                // The collection runs in one transaction named for the log, with the policy
                // deciding what to remove.
                val results = localStore.database.transact("Collect garbage",
                    DispatchCallback(13, localStore, policy)
                ) as GcResults
                // started is set before the next run is scheduled, and then the same kind is
                // scheduled again, so collection repeats after each delay.
                it.started = true
                it.task = (it.queue as WorkQueue).schedule(
                    TimerKind.GARBAGE_COLLECTION, GcPolicy.collectionDelay,
                    DispatchRunnable(it, 23)
                )
            }

            24 -> {
                val database = (target as MigrationTask).database

                // A one-element array serves as a mutable flag that the row consumer can set from
                // inside the callback.
                val hasPendingRow = arrayOf(false)
                database.query(
                    "SELECT migration_name FROM data_migrations"
                )
                    .forEachRow(FlagConsumer(hasPendingRow, 1))

                // The overlay rebuild runs only when the migration table reported a row; otherwise
                // this run does no further work.
                if (hasPendingRow[0]) {
                    val userIds = HashSet<String>()
                    val cursor: Cursor = database.query(
                        "SELECT DISTINCT uid FROM mutation_queues"
                    ).cursor()
                    // The cursor is closed by use even if reading a row throws.
                    cursor.use {
                        while (cursor.moveToNext()) {
                            userIds.add(cursor.getString(0))
                        }
                    }

                    val documentCache = database.documentCache
                    // Overlays are rebuilt per user: the keys from all of that user's mutation
                    // batches are collected, their documents loaded, and overlays built from them.
                    for (userId in userIds) {
                        val user = UserKey(userId)
                        val mutationQueue = database.mutationQueue(
                            user,
                            database.indexManager(user)
                        )
                        // A set is used so a document key that appears in several batches is
                        // loaded only once.
                        val members = HashSet<Any?>()
                        val batches = (mutationQueue as CompositeTask).batches() as ArrayList<*>
                        for (batch in batches) {
                            members.addAll((batch as BatchRecord).keys())
                        }

                        val overlayCache = database.overlayCache(user)
                        OverlayBuilder(
                            documentCache,
                            mutationQueue,
                            overlayCache,
                            database.indexManager(user),
                            4
                        ).build(
                            documentCache.getAll(members)
                        )
                    }

                    // The migration row is deleted only after every user has been processed, so a
                    // failure partway leaves the row in place and the migration runs again.
                    database.execute(
                        "DELETE FROM data_migrations WHERE migration_name = ?",
                        "BUILD_OVERLAYS"
                    )
                }
            }

            25 -> {
                val stream = (target as StreamHolder).stream as RemoteStream
                DebugLog.write(1, stream.javaClass.simpleName, "(%x) Stream is open", System.identityHashCode(stream))
                // The stream is marked open and its backoff reset, so the next reconnect starts
                // again from the initial delay.
                stream.state = StreamState.Open

                stream.backoff.reset()
                // A health check is scheduled only if none is pending, so repeated open events do
                // not stack timers.
                if (stream.healthCheck == null) {
                    stream.healthCheck = stream.queue.schedule(TimerKind.HEALTH_CHECK_TIMEOUT, RemoteStream.healthCheckDelay,
                        StreamRunnable(stream, 1)
                    )
                }
            }

            26 -> (target as io.flutter.plugin.platform.w_2).let {
                it.d = null

                Checks.verify(
                    "Timer should be canceled if we transitioned to a different state.",
                    it.a == 1
                )

                // Formatting with no arguments returns the text as given, trailing newline
                // included.
                String.format(
                    Locale.ENGLISH, "Backend didn't respond within 10 seconds\n"
                ).run { it.b(this); it.c(3) }
            }

            27 -> (target as Activity).let {

                // A finishing activity is left alone, since recreating it would serve no purpose.
                if (!it.isFinishing) {
                    val handler = RecreateHelper.mainHandler
                    val relaunchMethod = RecreateHelper.relaunchMethod
                    // From Android P onward, and whenever the reflective members are missing,
                    // control goes straight to the plain recreate at the end.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        // On API 26 and 27 the path needs the relaunch method; on other older
                        // versions it does not, but every version needs at least one of the two
                        // stop methods.
                        if ((!(Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
                                    || relaunchMethod != null) &&
                            !(RecreateHelper.stopMethod == null && RecreateHelper.legacyStopMethod == null)
                        ) {
                            try {
                                val token: Any? = RecreateHelper.tokenField.get(it)
                                val thread: Any? = RecreateHelper.threadField.get(it)

                                // If either value read by reflection is null, control leaves this
                                // block and the plain recreate below runs.
                                if (token != null && thread != null) {
                                    val application = it.application
                                    val lifecycleCallbacks = LifecycleCheckCallbacks(it)

                                    // The lifecycle callbacks are registered before the relaunch
                                    // so they observe the activity's transitions during it.
                                    application
                                        .registerActivityLifecycleCallbacks(lifecycleCallbacks)
                                    handler.post(
                                        PostedTask(
                                            10,
                                            lifecycleCallbacks,
                                            token
                                        )
                                    )

                                    try {
                                        if (
                                            Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 ||
                                            Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                                        ) {
                                            // On API 26 and 27 the activity is relaunched through
                                            // the reflected method on the activity thread, called
                                            // with its token.
                                            relaunchMethod!!.invoke(thread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            it.recreate()
                                        }
                                    } finally {
                                        // Posting from finally means the callbacks and application
                                        // are handed to the follow-up task even when the relaunch
                                        // throws.
                                        handler.post(
                                            PostedTask(
                                                11,
                                                application,
                                                lifecycleCallbacks
                                            )
                                        )
                                    }
                                    // Returning here skips the plain recreate, so the activity is
                                    // relaunched only once.
                                    return
                                }
                            } catch (error: Throwable) {
                                // Falls back to a plain recreate below
                            }
                        }
                    }
                    // Reached on P and later, when reflection is unavailable or fails, and when
                    // the token or thread is null.
                    it.recreate()
                }
            }

            // Rethrows the given error on the thread running this runnable, wrapped with a message
            // that names the library.
            28 -> throw (target as Throwable).run {
                when (this) {
                    is OutOfMemoryError -> {
                        // An OutOfMemoryError stays an error of the same type, with the original
                        // as its cause, so handlers for memory errors still match it.
                        OutOfMemoryError(
                            "Firestore (26.6.0) ran out of memory. Check your queries to make sure " +
                                    "they are not loading an excessive amount of data."
                        ).apply {
                            initCause(this@run)
                        }
                    }

                    else -> RuntimeException(
                        "Internal error in Cloud Firestore " +
                                "(26.6.0).", this@run
                    )
                }
            }

            else -> target.let {
                with(it as DelayedTask) {
                    (queue as WorkQueue).checkOnQueue()
                    // The action runs only while the future is still set; detach is called before
                    // the action, and a task whose future was already cleared does nothing.
                    if ((future as ScheduledFuture<*>?) != null) {
                        detach()
                        (action as Runnable).run()
                    }
                }
            }
        }
    }
}
