/*
 * Tests DebugTokenDispatcher, which is built from an integer kind and two values and whose
 * onFailure, onComplete, create, then and handle methods act by that kind and by the values'
 * types. Each test builds dispatchers directly and checks their effects through Robolectric
 * shadows: the log, the main looper, the package manager and trace sections. Only the two ready
 * tasks, ok and bad, are shared across tests.
 */
package appcheck.debug

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import appinfo.AppInfoSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import completion.CompletionCallback
import completion.TaskCompletionHelper
import java.io.IOException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import platform.ComponentInfo
import results.ResultWrapper
import service.IntentConsumer
import service.TokenRegistry
import settings.SettingsRequest
import taskgroup.ResultCallback
import taskgroup.TaskGroupHelper

@RunWith(RobolectricTestRunner::class)
class DebugTokenDispatcherTest {
    private val ok = Tasks.forResult<Any?>("r")
    private val bad = Tasks.forException<Any?>(IOException("x"))

    @Test
    fun onFailureLogsTokenAndConsoleUrl() {
        DebugTokenDispatcher(0, DebugTokenProvider("p1"), "tok").onFailure(Exception())
        DebugTokenDispatcher(0, DebugTokenProvider(null), "tok2").onFailure(Exception())
        // Only the dispatcher with project "p1" logs, so the list has one entry; the one with a
        // null project writes nothing under this tag.
        val logs = ShadowLog.getLogsForTag("B2.f").map { it.msg }
        assertEquals(1, logs.size)
        assertTrue(logs[0].contains("(tok)") && logs[0].contains("/project/p1/appcheck"))
    }

    @Test
    fun onCompleteRoutesTaskByKind() {
        val consumer = IntentConsumer()
        val intent = Intent().also { consumer.pending.add(it) }
        // Kind 1 takes the intent out of the consumer's pending list once the task completes.
        DebugTokenDispatcher(1, consumer, intent).onComplete(ok)
        assertTrue(consumer.pending.isEmpty())

        val helper = TaskCompletionHelper()
        val done = CompletionCallback()
        val finished = CompletionCallback().apply { setResult("earlier") }
        DebugTokenDispatcher(5, helper, done).onComplete(ok)
        // Kind 7 gets a failed task, but the callback already holds "earlier", which stays as its
        // result.
        DebugTokenDispatcher(7, helper, finished).onComplete(bad)
        assertEquals("r", done.task.result)
        assertEquals("earlier", finished.task.result)

        val got = ArrayList<ResultWrapper>()
        val cb = ResultCallback { got.add(it) }
        val delivered = CompletionCallback()
        DebugTokenDispatcher(16, TaskGroupHelper(), cb).onComplete(ok)
        DebugTokenDispatcher(18, TaskGroupHelper(), delivered).onComplete(bad)
        // Kind 18 does not deliver at once; the failure reaches the callback only after the main
        // looper runs.
        assertFalse(delivered.task.isComplete)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(delivered.task.exception is IOException)

        val request = SettingsRequest().apply { response = """{"ttl":5}""" }
        DebugTokenDispatcher(0, cb, request).onComplete(ok)
        DebugTokenDispatcher(15, cb, request).onComplete(bad)
        // got[0] comes from the kind-16 dispatcher earlier, got[1] is the request's response
        // parsed as JSON by kind 0, and got[2] is kind 15's failure wrapping the IOException.
        assertEquals("r", got[0].value)
        assertEquals(5, (got[1].value as JSONObject).getInt("ttl"))
        assertTrue((got[2].value as ResultWrapper.Failure).exception is IOException)
    }

    @Test
    fun createMakesComponentInfoOrRunsFactory() {
        val app = RuntimeEnvironment.getApplication()
        val container = ComponentRuntime.builder { it.run() }
            .addComponent(Component.of(app as Context, Context::class.java)).build()
        // Builds a ComponentInfo named "lib" whose version comes from AppInfoSource of the given
        // type.
        fun entry(type: Int) =
            (DebugTokenDispatcher(3, AppInfoSource(type), "lib").create(container) as ComponentInfo)
                .also { assertEquals("lib", it.name) }.version
        app.applicationInfo.targetSdkVersion = 34
        app.applicationInfo.minSdkVersion = 21
        shadowOf(app.packageManager).setSystemFeature("android.hardware.type.watch", true)
        // With no installer set, type 4 yields an empty version.
        assertEquals("", entry(4))
        app.packageManager.setInstallerPackageName(app.packageName, "com.x store/1")
        // Types 1 to 4 give target SDK, min SDK, the watch form factor, and the installer name
        // with its space and slash turned to underscores.
        assertEquals(listOf("34", "21", "watch", "com.x_store_1"), (1..4).map(::entry))
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 23)
        // On SDK 23, type 2 (min SDK) yields an empty version.
        assertEquals("", entry(2))
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)

        val made = Component.builder(String::class.java).factory { "made" }.build()
        assertEquals("made", DebugTokenDispatcher(0, made, "sec").create(container))
        val failing = Component.builder(String::class.java).factory { throw IOException() }.build()
        assertThrows(IOException::class.java) { DebugTokenDispatcher(0, failing, "sec").create(container) }
        // The failing factory also left a "sec" trace section, so the section is opened before the
        // factory runs.
        assertEquals(listOf("sec", "sec"), ShadowTrace.getPreviousSections().toList())
    }

    @Test
    fun thenDropsTokenAndReturnsTask() {
        val registry = TokenRegistry().apply { tokenMap["t1"] = 1; tokenMap["t2"] = 2 }
        // then hands back the very same task and, as a side step, removes only "t1" from the
        // registry.
        assertSame(ok, DebugTokenDispatcher(0, registry, "t1").then(ok))
        assertEquals(setOf("t2"), registry.tokenMap.keys)
    }

    @Test
    fun handlePassesProviderToTargetThenPayload() {
        val seen = ArrayList<String>()
        fun h(name: String) = Deferred.DeferredHandler<Any?> { seen.add(name + it.get()) }
        DebugTokenDispatcher(0, h("a:"), h("b:")).handle(Provider { "v" })
        // The first handler runs before the second, and both read the same provider.
        assertEquals(listOf("a:v", "b:v"), seen)
    }
}
