/*
 * Robolectric tests pinning down what MultiCallbackHandler does for each numeric kind given to its
 * constructor, through create, apply, handle, reply, onMessage, onFailure and then. Each test
 * makes fresh handlers, calls one method and checks the return value, the reply or callback
 * result, or lines ShadowLog captured under a fixed tag.
 */
package app.callbacks

import android.os.*
import app.channel.ChannelReply
import app.events.TrackedEvent
import app.pigeon.ChannelError
import app.firebase.messaging.*
import app.reports.QueuedReport
import app.sessions.SessionPayload
import app.useragent.UserAgentPublisher
import com.google.android.gms.tasks.*
import com.google.firebase.components.*
import com.google.firebase.inject.Provider
import com.google.firebase.installations.*
import com.google.firebase.sessions.*
import java.io.*
import java.util.concurrent.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import platform.ComponentInfo

@RunWith(RobolectricTestRunner::class)
class MultiCallbackHandlerTest {
    private fun log(tag: String) = ShadowLog.getLogsForTag(tag).last()

    /**
     * Gives back what the handler passed to reply during onMessage, or null when it did not reply
     * before returning.
     */
    private fun ask(kind: Int): Any? {
        var got: Any? = null
        MultiCallbackHandler(kind).onMessage(null, object : ChannelReply {
            override fun reply(message: Any?) { got = message }
        })
        return got
    }

    @Test fun mc1Create() {
        val app = RuntimeEnvironment.getApplication()
        val entries = setOf(ComponentInfo("a", "1"), ComponentInfo("b", "2"))
        // Runs component setup inline and registers the application as the Context the created
        // objects must hold.
        val b = ComponentRuntime.builder { it.run() }.addComponent(Component.of(app, android.content.Context::class.java))
        entries.forEach { b.addComponent(Component.intoSet(it, ComponentInfo::class.java)) }
        val c = b.build()
        // Two publishers must report the registered version set and share one non-null registrar.
        val (p1, p2) = List(2) { MultiCallbackHandler(10).create(c) as UserAgentPublisher }
        assertEquals(entries, p1.versions)
        assertTrue(p1.registrar != null && p1.registrar === p2.registrar)
        assertSame(app, (MultiCallbackHandler(0).create(c) as FirebaseInstallations).context)
        assertSame(app, (MultiCallbackHandler(14).create(c) as SessionsSettings).context)
        assertSame(app, (MultiCallbackHandler(15).create(c) as FirebaseSessions).context)
        val pools = listOf(17, 18, 19).map { MultiCallbackHandler(it).create(c) as ScheduledExecutorService }
        // Each pool must run a submitted task, giving back 0, 1 and 2 in order.
        assertEquals(listOf(0, 1, 2), pools.mapIndexed { i, p -> p.submit<Int> { i }.get() })
        var ran = false
        (MultiCallbackHandler(3).create(c) as Executor).execute { ran = Looper.myLooper() == Looper.getMainLooper() }
        // Idling the main looper runs anything posted; the flag is set only if the action ran on
        // the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }

    @Test fun mc2Apply() {
        // Expects a UTF name then a long, read back in that order.
        val bytes = MultiCallbackHandler(6).apply(TrackedEvent("open", 7L)) as ByteArray
        val data = DataInputStream(bytes.inputStream())
        assertEquals("open" to 7L, data.readUTF() to data.readLong())
        // Kind 1 must emit the payload as JSON bytes and log its event type.
        val json = JSONObject(String(MultiCallbackHandler(1).apply(SessionPayload("s1", 3)) as ByteArray))
        assertEquals("s1" to 3, json.getString("sessionId") to json.getInt("sessionIndex"))
        assertEquals("Session Event Type: SESSION_START", log("FirebaseSessions").msg)
    }

    @Test fun mc3Handle() {
        // Kind 16 must never read the provider; reading it fails the test.
        MultiCallbackHandler(16).handle(Provider { fail("read") })
        var read = false
        // Kind 1 reads the provider, then rejects the string value with ClassCastException.
        assertThrows(ClassCastException::class.java) { MultiCallbackHandler(1).handle(Provider { read = true; "x" }) }
        assertTrue(read)
    }

    @Test fun mc4Reply() {
        for ((kind, channel) in listOf(26 to "onError'.", 1 to "onGeocode'.")) {
            val got = ArrayList<Result<Unit>>()
            val h = MultiCallbackHandler({ r: Result<Unit> -> got += r }, kind)
            // Three items give a ChannelError failure, one null item a success, and a null reply a
            // channel-error failure whose message ends with the channel's suffix.
            h.reply(listOf("code", "text", null))
            h.reply(listOf(null))
            h.reply(null)
            // Short lists and a non-string code throw, adding nothing to got, so it ends with
            // three results.
            assertThrows(IndexOutOfBoundsException::class.java) { h.reply(listOf("code", "text")) }
            assertThrows(ClassCastException::class.java) { h.reply(listOf(1, "text", "d")) }
            val (error, ok, lost) = got.map { it.exceptionOrNull() as ChannelError? }
            assertEquals(listOf("code", "text", null), listOf(error!!.code, error.errorMessage, error.details))
            assertTrue(ok == null && got.size == 3 && lost!!.code == "channel-error" && lost.errorMessage.endsWith(channel))
        }
    }

    @Test fun mc5OnMessage() {
        fun sdk(level: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)
        assertEquals(listOf(null), ask(25))
        sdk(30)
        // At SDK 30 kind 25 replies with an unsupported error naming API 33 and the SDK level.
        val low = ask(25)
        sdk(35)
        assertEquals(listOf("unsupported", "GeocodeListener requires api version 33", "SDK 30"), low)
        // Kinds 28 and 1 still report UnsupportedOperationException at SDK 35.
        for (kind in listOf(28, 1)) {
            val list = ask(kind) as List<*>
            assertTrue(list[0] == "UnsupportedOperationException" && (list[1] as String).endsWith("api version 33."))
        }
    }

    @Test fun mc6OnFailure() {
        val e = Exception()
        listOf(7, 8, 1).forEach { MultiCallbackHandler(it).onFailure(e) }
        val texts = ShadowLog.getLogsForTag("rCEAppCheckProvider").map { it.msg }
        // Kinds 7 and 8 log one App Check line each, in call order; the newest Crashlytics line
        // carries the settings error and the exception.
        assertEquals(listOf("Failed to obtain reCAPTCHA client", "Failed to exchange attestation for token"), texts)
        assertEquals("Error fetching settings." to e, log("FirebaseCrashlytics").let { it.msg to it.throwable })
    }

    @Test fun mc7Then() {
        val result = MultiCallbackHandler(1).then(MessagingInput().apply { token = "tok"; ttl = "3600s" }).result as MessagingResult
        assertEquals("tok" to "3600s", result.token to result.ttl)
    }

    @Test fun mc8ThenTask() {
        fun ok(v: Any) = Tasks.forResult<Any>(v)
        fun bad(text: String?) = Tasks.forException<Any>(Exception(text))
        fun reply(t: Task<Any>) = (MultiCallbackHandler(2).then(t) as Task<*>).result as MessagingReply
        assertEquals("tok", reply(ok(MessagingResult("tok", null))).token)
        // A failure gives a fixed token and the exception's message, or a default text when the
        // message is null.
        val failed = reply(bad("boom"))
        assertEquals("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==" to "boom", failed.token to failed.error!!.message)
        assertEquals("Unknown error generating App Check token", reply(bad(null)).error!!.message)
        // Constant codes for a successful task.
        assertEquals(403 to -1, MultiCallbackHandler(4).then(ok(0)) to MultiCallbackHandler(5).then(ok(0)))
        val file = File.createTempFile("rep", null)
        // Kind 9 deletes the report's file and returns true; the second report finds it gone, logs
        // that the delete failed, yet still returns true.
        assertEquals(true, MultiCallbackHandler(9).then(ok(QueuedReport("r1", file))))
        assertFalse(file.exists())
        assertEquals(true, MultiCallbackHandler(9).then(ok(QueuedReport("r2", file))))
        val logs = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg }
        assertTrue(logs[2].endsWith(": r2") && logs[3].startsWith("Crashlytics could not delete"))
        assertEquals(false, MultiCallbackHandler(9).then(bad(null)))
    }
}
