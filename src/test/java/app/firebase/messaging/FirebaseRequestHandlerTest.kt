/*
 * Drives FirebaseRequestHandler through many constructor shapes under Robolectric. The roles
 * covered are App Check token exchange over HTTP, certificate fingerprint, topic queue loading,
 * the installation-id flag and token requests, main-thread dispatch, event sending, codec caching,
 * component providers and task error helpers. Shared helpers build an app whose registered
 * component yields "hb", run blocking work on a worker thread and edit the shadow package info.
 * The companion object sends every https URL to a local HttpServer. The exchange test sets the
 * port after starting that server, so its requests depend on that order.
 */
package app.firebase.messaging

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import app.transport.PayloadTransformer
import com.google.android.gms.internal.measurement.*
import com.google.android.gms.tasks.*
import com.google.firebase.components.*
import com.google.firebase.inject.Provider
import com.sun.net.httpserver.HttpServer
import java.net.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseRequestHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * p defaults to "proj"; passing null gives an app without a project id, which the one-argument
     * constructor rejects.
     */
    private fun app(p: String? = "proj") = u2.g_2(ctx, u2.h_2("key", "1:123:android:abc", p),
        mapOf(C2.f_2::class.java to C2.f_2({ x3.c_2("hb") }, null)))
    /**
     * Runs f on a fresh single-thread executor and blocks for its result, so code that awaits
     * tasks does not run on the test thread.
     */
    private fun <T> offMain(f: () -> T) = Executors.newSingleThreadExecutor().submit(f).get()
    /**
     * Returns the shadow manager's live package info, so edits made through it are seen by later
     * lookups in the same test.
     */
    private fun pkg() = shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName)
    private fun flagOn() {
        // Replaces all app metadata with one bundle turning the installation id flag on; the
        // change lasts for the rest of the test.
        pkg().applicationInfo!!.metaData = Bundle().apply { putBoolean("firebase_messaging_installation_id_enabled", true) }
    }
    /**
     * Each call builds a fresh app and handler; v is the version value the token tests vary.
     */
    private fun tokens(v: Int) = app().let { FirebaseRequestHandler(ctx, it, A3.f_2("fid"), B1.h_2(it), G3.w_2(v)) }
    /**
     * kind selects the role; unused slots default to null, so each test fills only the slots its
     * role needs.
     */
    private fun slots(a: Any?, b: Any? = null, c: Any? = null, d: Any? = null, e: Any? = null, kind: Int = 0) = FirebaseRequestHandler(a, b, c, d, e, kind)

    @Test fun exchangeAppCheckToken() {
        // The server handler reads code on every request, so changing it between calls switches
        // the reply status.
        var code = 200
        val seen = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { x ->
            seen += "${x.requestURI} ${x.requestHeaders.getFirst("X-Firebase-Client")} " + x.requestBody.readBytes().decodeToString()
            x.sendResponseHeaders(code, 0)
            x.responseBody.use { it.write("""{"token":"t","ttl":"9s","error":{"code":$code,"message":"m"}}""".toByteArray()) }
        }
        server.start()
        port = server.address.port
        val h = FirebaseRequestHandler(app())
        val throttle = C2.j_2()
        // type picks the endpoint: 2, 3 and 4 map to Debug, PlayIntegrity and RecaptchaEnterprise,
        // as the seen list at the end confirms.
        val call = { type: Int -> runCatching { offMain { h.exchangeAppCheckToken("{}".toByteArray(), type, throttle) } } }
        call(2).getOrThrow().run { assertEquals("t 9s", "$token $ttl") }
        code = 403
        val now = System.currentTimeMillis()
        assertEquals("Error returned from API. code: 403 body: m", call(3).exceptionOrNull()?.cause?.message)
        // After one 403, the test expects b to be 1 and c to fall between now + 2000 and now +
        // 3000 milliseconds.
        assertTrue(throttle.b == 1L && throttle.c in now + 2000..now + 3000)
        // Setting c to -1 lets the next call reach the server, as the third entry in seen shows.
        throttle.c = -1L
        code = 400
        call(4)
        // After a 400, c lies more than 86,000,000 ms ahead, so the second call(4) fails with "Too
        // many attempts." and adds nothing to seen.
        assertTrue(throttle.c > now + 86_000_000)
        assertEquals("Too many attempts.", call(4).exceptionOrNull()?.cause?.message)
        // Each request carries the project, app id and key in its path and query, the "hb" client
        // header and the "{}" body.
        assertEquals(listOf("Debug", "PlayIntegrity", "RecaptchaEnterprise").map { "/v1/projects/proj/apps/1:123:android:abc:exchange${it}Token?key=key hb {}" }, seen)
        server.stop(0)
        assertThrows(IllegalArgumentException::class.java) { h.exchangeAppCheckToken(byteArrayOf(1), 5, C2.j_2()) }
        assertThrows(IllegalArgumentException::class.java) { FirebaseRequestHandler(app(null)) }
    }

    @Test fun getCertFingerprint() {
        // The fingerprint is computed from this single fake signature; the expected hex string is
        // fixed for the bytes 1, 2.
        pkg().signatures = arrayOf(Signature(byteArrayOf(1, 2)))
        assertEquals("0CA623E2855F2C75C842AD302FE820E41B4D197D", FirebaseRequestHandler(app()).getCertFingerprint())
        // "x.y" is not known to the shadow package manager, and for that package the handler
        // returns null.
        assertNull(slots(object : ContextWrapper(ctx) { override fun getPackageName() = "x.y" }).getCertFingerprint())
    }

    @Test fun loadTopicQueue() {
        val prefs = ctx.getSharedPreferences("q", 0)
        val load = { s: String ->
            prefs.edit().putString("topic_operation_queue", s).commit()
            (FirebaseRequestHandler.loadTopicQueue(prefs, ScheduledThreadPoolExecutor(1)).fourth as Collection<*>).toList()
        }
        // The empty pieces from the doubled and trailing commas are dropped.
        assertEquals(listOf("a", "b"), load("a,,b,"))
        // A string with no comma gives an empty queue; "ab" is not read as a single topic.
        assertTrue(load("ab").isEmpty())
    }

    @Test fun isInstallationIdEnabled() {
        assertFalse(tokens(0).isInstallationIdEnabled)
        flagOn()
        assertTrue(tokens(0).isInstallationIdEnabled)
    }

    @Test fun requestToken() {
        // With the flag off, even the higher version gives the bare "123" taken from
        // "1:123:android:abc", already completed so result is read directly.
        assertEquals("123", tokens(261200000).requestToken().result)
        flagOn()
        assertEquals("123", tokens(261199999).requestToken().result)
        // With the flag on and version 261200000 the result is "123:fid", the installation id
        // joined after a colon. This task completes later, so it is awaited off the test thread.
        assertEquals("123:fid", tokens(261200000).requestToken().let { offMain { Tasks.await(it) } })
    }

    @Test fun runOnMainThread() {
        val ran = mutableListOf<String>()
        // With an Activity the block runs at once; with the application context it is posted and
        // runs only when the main looper is idled.
        slots(Robolectric.setupActivity(Activity::class.java)).runOnMainThread { ran += "ui" }
        slots(ctx).runOnMainThread { ran += "post" }
        assertEquals(listOf("ui"), ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ui", "post"), ran)
    }

    @Test fun sendEvent() {
        val got = mutableListOf<Any?>()
        val bytes = object : PayloadTransformer { override fun apply(input: Any) = "$input".toByteArray() }
        // The two clocks return 5 and 7, which become eventMillis and uptimeMillis; the direct
        // executor keeps sending on this thread.
        val runtime = h1.q_2({ 5L }, { 7L }, m1.a_2(Executor { it.run() }, null, null, null, null))
        val enc = e1.c_2()
        // The callback gets a value equal to h1.j_2(2), then the built event, whose payload bytes
        // come from the transformer and whose productId is the 9.
        slots(h1.j_2(0), "name", enc, bytes, runtime).sendEvent(e1.a_2("hi", 2, e1.b_2(9))) { d, e -> got.addAll(listOf(d, e)) }
        assertEquals(listOf(h1.j_2(2), "name", enc, "hi", 5L, 7L, 9),
            (got[1] as l7.Event).run { listOf(got[0], name, payload.a, String(payload.b), eventMillis, uptimeMillis, productId) })
    }

    @Test fun getCodec() {
        // assertSame shows getCodec builds its codec once and returns that same object afterwards.
        FirebaseRequestHandler(I4.f_2(), ctx, c5.q_2()).run { assertSame(getCodec() as c5.f_2, getCodec()) }
    }

    @Test fun componentProviders() {
        // get wraps each value with M3.c_2, fills all five slots and calls get on a handler of
        // kind k.
        val get = { k: Int, v: List<Any> -> v.map { M3.c_2(it) }.let { slots(it[0], it[1], it[2], it[3], it[4], k).get() } }
        val v4 = listOf(app(), A3.f_2("fid"), N3.m_2(), K3.l_2(), R5.i_2())
        assertEquals(v4, (get(4, v4) as K3.X_2).run { listOf(a, b, c, d, e) })
        val v5 = listOf(K3.o0_2(), v4[1], K3.b_2(), N3.g_2(), N3.s_2())
        assertEquals(v5, (get(5, v5) as N3.e).run { listOf(a, b, c, d, f) })
        val pool = Executor { it.run() }
        val empty = N5.a_2 { null }
        // With kind 0, the executor from the first slot ends up as field b of the built object.
        assertSame(pool, (slots(N5.a_2 { pool }, empty, d2.S0_2 { null }, empty, empty).get() as m1.a_2).b)
        val qs = listOf(1, 2L, "", 3f, 4.0).map { Qualified.unqualified(it.javaClass) }
        val container = object : ComponentContainer {
            // Each provider returns its qualifier as a string, so the result shows which
            // qualifiers create asked for, and in what order.
            override fun <T> getProvider(q: Qualified<T>) = Provider { "$q" as T }
            override fun <T> getDeferred(q: Qualified<T>) = TODO()
            override fun <T> setOfProvider(q: Qualified<T>) = TODO()
        }
        assertEquals(qs.map { "$it" }, slots(qs[0], qs[1], qs[2], qs[3], qs[4]).create(container))
    }

    @Test fun kind12Constructor() {
        // An empty map is rejected, while a non-empty one builds and leaves z5_2.c in fourth.
        assertThrows(IllegalArgumentException::class.java) { FirebaseRequestHandler(s2.T_2(), O6(), HashMap<Any, Any>()) }
        assertSame(z5_2.c, FirebaseRequestHandler(s2.T_2(), O6(), hashMapOf(1 to 2)).fourth)
    }

    @Test fun taskExceptionAndLog() {
        val boom = IllegalStateException("boom")
        assertSame(boom, FirebaseRequestHandler.getTaskException(Tasks.forException<Any>(boom)))
        // An unfinished task has no exception, so the helper supplies an ExecutionException
        // wrapping "Unexpected Error".
        val fallback = FirebaseRequestHandler.getTaskException(TaskCompletionSource<Any>().task)
        assertEquals("Unexpected Error", (fallback as ExecutionException).cause!!.message)
        FirebaseRequestHandler.logThrowable(boom)
        // The log line starts with the simple class name and the message, followed by the stack
        // trace text.
        assertTrue(ShadowLog.getLogsForTag("WebChromeClientImpl")[0].msg.startsWith("IllegalStateException, Message: boom, Stacktrace: java.lang.IllegalStateException"))
    }

    companion object {
        var port = 0

        /**
         * A JVM accepts setURLStreamHandlerFactory only once, so it runs in the companion init.
         * Returning null for other protocols leaves their default handlers in place.
         */
        init {
            // https goes to the local server
            URL.setURLStreamHandlerFactory { p ->
                if (p != "https") null else object : URLStreamHandler() {
                    // u.file keeps path and query; port is read when a connection opens, so it
                    // picks up the value set after the server starts.
                    override fun openConnection(u: URL) = URL("http", "127.0.0.1", port, u.file).openConnection()
                }
            }
        }
    }
}
