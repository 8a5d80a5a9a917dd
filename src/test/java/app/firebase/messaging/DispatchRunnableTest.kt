/*
 * Robolectric tests for DispatchRunnable kinds 0 to 19 and 29, each wrapping a target object and a
 * kind number and calling run on the test thread. The got list collects callback output within one
 * test; JUnit makes a new test instance per test, so it starts empty each time. The drain helper
 * runs the same instance-manager cleanup checks for the geocoding and webview plugins.
 */
package app.firebase.messaging

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.activity.DeferredTask
import app.activity.OneShotRunnable
import app.codec.MessageCodec
import app.codec.ResultCallback
import app.finalizer.FinalizationListener
import app.loader.Loader
import app.loader.LoaderTask
import app.messaging.ServiceRequest
import app.metadata.KeyValueStore
import app.metadata.KeysHolder
import app.metadata.MetadataWriter
import app.picker.PickerController
import app.pigeon.GeocodingReference
import app.pigeon.GeocodingRegistrar
import app.pigeon.InstanceManager
import app.queue.TimerKind
import app.queue.WorkQueue
import app.screen.ComponentHost
import app.screen.ScreenComponent
import app.screen.StateRegistry
import app.screen.ViewOwner
import app.selector.SelectorController
import app.session.CallGuard
import app.session.GuardedCall
import app.session.Session
import app.session.SessionRef
import app.session.SessionTimer
import app.status.CallState
import app.user.UserMetadata
import app.webview.WebViewReference
import app.webview.WebViewRegistrar
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.p_2
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val app = RuntimeEnvironment.getApplication()
    private val got = ArrayList<Any?>()
    private fun run(target: Any?, kind: Int) = DispatchRunnable(target, kind).run()
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test fun syncContinuesResultAndLogsFailure() {
        val direct = Executor { it.run() }
        val recording = Executor { got.add(it); it.run() }
        val input = MessagingInput().apply { token = "t" }
        // The recording executor is the inner one here and the outer one in the next run; each run
        // must pass exactly one runnable through it.
        run(SyncRequest(SyncMessaging({ Tasks.forResult<Any>(input) }, recording), direct), 0)
        assertEquals(1, got.size)
        assertTrue(logs("FirebaseCrashlytics").isEmpty())
        // A failed fetch is logged once under the Crashlytics tag.
        run(SyncRequest(SyncMessaging({ Tasks.forException<Any>(Exception("x")) }, direct), recording), 0)
        assertEquals(2, got.size)
        assertEquals(listOf("Error fetching settings."), logs("FirebaseCrashlytics"))
    }

    @Test fun prefetchesFontManager() {
        val jni = FlutterJNI()
        run(LoaderTask(Loader(jni)), 1)
        // Kind 1 must make the loader prefetch the font manager.
        assertTrue(jni.fontManagerPrefetched)
    }

    @Test fun topicQueueIsWrittenAndReadBack() {
        val prefs = app.getSharedPreferences("topics", 0)
        val executor = ScheduledThreadPoolExecutor(1)
        val queue = FirebaseRequestHandler(prefs, executor)
        (queue.fourth as ArrayDeque<String>).addAll(listOf("a", "b"))
        run(queue, 2)
        // Kind 2 writes each queued topic followed by a comma, and reading the string back gives
        // the same two entries with no empty one.
        assertEquals("a,b,", prefs.getString("topic_operation_queue", null))
        assertEquals(listOf("a", "b"), (FirebaseRequestHandler.loadTopicQueue(prefs, executor).fourth as ArrayDeque<*>).toList())
    }

    @Test fun serviceTimeoutReleasesWaiter() {
        val completion = TaskCompletionSource<Void>()
        val request = ServiceRequest(Intent("act.SLOW"), completion)
        run(request, 3)
        // Running twice on one request must leave the waiter completed successfully and log the
        // intent's action.
        run(request, 3)
        assertTrue(completion.task.isSuccessful)
        assertTrue(logs("FirebaseMessaging")[0].contains("act.SLOW"))
    }

    private fun drain(kind: Byte, plugin: String, registrar: Any, messenger: I4.f_2, ref: (Any, ReferenceQueue<Any>) -> WeakReference<Any>) {
        val manager = InstanceManager(FinalizationListener(registrar, 26), kind)
        val r = ref(Any(), manager.referenceQueue)
        // Registers one referent under id 7 in all three maps so the cleanup has an entry to
        // remove.
        manager.referenceIds[r] = 7L; manager.instancesById[7L] = "x"; manager.referencesById[7L] = r
        val codec = MessageCodec()
        // Records the ids sent to remove the strong reference and answers with an error reply,
        // which the manager is expected to log.
        messenger.setMessageHandler("dev.flutter.pigeon.$plugin.PigeonInternalInstanceManager.removeStrongReference") { m, reply ->
            got.add(codec.decode(m)); reply(codec.encode(listOf("code", "gone", null)))
        }
        // Queues the reference by hand, as collection would, without waiting for the garbage
        // collector.
        r.enqueue()
        // Drops callbacks already pending so the check after the run sees only what the run itself
        // reposted.
        manager.handler.removeCallbacksAndMessages(null)
        run(manager, manager.cleanupTask.kind)
        assertEquals(listOf(listOf(7L)), got)
        assertTrue(manager.referenceIds.isEmpty() && manager.instancesById.isEmpty() && manager.referencesById.isEmpty())
        // The error reply is logged once with the id and code.
        assertTrue(logs("PigeonInstanceManager").single().endsWith("identifier: 7. code: gone"))
        assertTrue(manager.handler.hasCallbacks(manager.cleanupTask))
        // Once closed, the cleanup must not repost itself.
        manager.closed = true
        manager.handler.removeCallbacksAndMessages(null)
        run(manager, manager.cleanupTask.kind)
        assertFalse(manager.handler.hasCallbacks(manager.cleanupTask))
    }

    @Test fun geocodingManagerDrainsCollected() =
        I4.f_2().let { drain(0, "geocoding_android", GeocodingRegistrar(it), it, ::GeocodingReference) }

    @Test fun webviewManagerDrainsCollected() =
        I4.f_2().let { drain(1, "webview_flutter_android", WebViewRegistrar(it), it, ::WebViewReference) }

    @Test fun writesMarkedUserIdOnly() {
        val writer = MetadataWriter(app.filesDir)
        val file = File(app.filesDir, "s5.user")
        // An unmarked user id writes no file; a marked one is written as JSON and its mark is
        // cleared.
        run(UserMetadata(AtomicMarkableReference("u0", false), writer, "s5"), 5)
        assertFalse(file.exists())
        val id = AtomicMarkableReference<String?>("u1", true)
        run(UserMetadata(id, writer, "s5"), 5)
        assertEquals("u1", JSONObject(file.readText()).getString("userId"))
        assertFalse(id.isMarked)
    }

    @Test fun writesMarkedKeysSnapshot() {
        val keys = AtomicMarkableReference<KeyValueStore?>(KeyValueStore(mapOf("k" to "v")), true)
        val metadata = UserMetadata(AtomicMarkableReference(null, false), MetadataWriter(app.filesDir), "s6")
        // Marked keys are written to the session's internal-keys file and the mark is cleared.
        run(KeysHolder(AtomicReference("pending"), keys, metadata, true), 6)
        assertEquals("v", JSONObject(File(app.filesDir, "s6.internal-keys").readText()).getString("k"))
        assertFalse(keys.isMarked)
    }

    @Test fun selectorReportsLaunchFailure() {
        // Kinds 7 and 9 report one error whose message mentions an Activity-based context to the
        // callback.
        run(SelectorController { got.add(it.message) }, 7)
        assertTrue((got.single() as String).contains("Activity-based context"))
    }

    @Test fun pickerReportsLaunchFailure() {
        run(PickerController { got.add(it.message) }, 9)
        assertTrue((got.single() as String).contains("Activity-based context"))
    }

    @Test fun resultCallbackCompletesWithNull() {
        // Kind 8 must call back with null, recorded here as the text null.
        run(ResultCallback { got.add(it ?: "null") }, 8)
        assertEquals(listOf("null"), got)
    }

    @Test fun processLifecyclePausesThenStops() {
        val idle = ProcessLifecycleOwner()
        val started = ProcessLifecycleOwner().apply { a = 1 }
        for (owner in listOf(idle, started)) {
            owner.f.addObserver(LifecycleEventObserver { _, e -> got.add(e) })
            run(owner, 10)
        }
        // The idle owner and the started one, in that order, emit pause, stop, pause between them.
        assertEquals(listOf(ON_PAUSE, ON_STOP, ON_PAUSE), got)
        assertTrue(idle.d && started.c && !started.d)
    }

    @Test fun oneShotRunsOnce() {
        val once = OneShotRunnable { got.add(12) }
        run(once, 12)
        run(once, 12)
        assertEquals(listOf(12), got)
        // The second run does nothing because the first cleared the action.
        assertNull(once.action)
    }

    @Test fun deferredTaskExecutes() {
        run(DeferredTask { got.add(13) }, 13)
        assertEquals(listOf(13), got)
    }

    @Test fun guardCancelsOpenCallAndClearsPending() {
        val open = CallState()
        val done = CallState(completed = true)
        val guards = listOf(CallGuard(GuardedCall(open), "p"), CallGuard(GuardedCall(done), "p"), CallGuard(null, "p"))
        guards.forEach { run(it, 14) }
        // Only a call that has not completed is cancelled; every guard, with or without a call,
        // ends with pending cleared.
        assertTrue(open.cancelled && !done.cancelled && guards.all { it.pending == null })
    }

    @Test fun timerFires() {
        run(SessionTimer { got.add(15) }, 15)
        assertEquals(listOf(15), got)
    }

    @Test fun sessionWorkIsPostedToItsExecutor() {
        run(SessionRef(Session(Handler(Looper.getMainLooper())) { got.add(16) }), 16)
        // Kind 16 posts the work to the session's handler, so it runs only when the main looper is
        // idled.
        assertTrue(got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(16), got)
    }

    @Test fun platformGetsFalse() {
        val platform = p_2()
        run(platform, 17)
        // Kind 17 leaves the flag false.
        assertEquals(false, platform.flag)
    }

    @Test fun savedStateRestoredOnceAndDropped() {
        val registry = StateRegistry()
        val state = Bundle()
        val screen = ScreenComponent(ViewOwner(registry), state)
        run(screen, 18)
        assertSame(state, registry.state)
        // The bundle is handed to the registry as is and the screen's copy is dropped so it cannot
        // restore twice.
        assertNull(screen.savedState)
    }

    @Test fun leftListenerFails() {
        run(ComponentHost(emptyList<Any>()), 19)
        // An empty listener set passes; a leftover listener throws IllegalStateException naming
        // it.
        val e = assertThrows(IllegalStateException::class.java) { run(ComponentHost(listOf("left")), 19) }
        assertTrue(e.message!!.contains("left"))
    }

    @Test fun delayedTaskRunsOnceOnItsQueue() {
        val queue = WorkQueue()
        // The minute-long delay keeps the timer itself from firing during the test.
        val task = queue.schedule(TimerKind.HEALTH_CHECK_TIMEOUT, 60_000) { got.add("ran") }
        // Running the task off its queue throws; on the queue's executor two runs fire the action
        // once and clear the future.
        assertThrows(IllegalStateException::class.java) { run(task, 29) }
        CompletableFuture.runAsync({ run(task, 29); run(task, 29) }, queue.executor).get()
        assertEquals(listOf("ran"), got)
        assertNull(task.future)
    }
}
