package app.firebase.messaging

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import app.transport.PayloadTransformer
import com.google.android.gms.internal.measurement.l7
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLStreamHandler
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseRequestHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun app(projectId: String? = "proj") = u2.g_2(ctx, u2.h_2("key", "1:123:android:abc", projectId),
        mapOf(C2.f_2::class.java to C2.f_2({ x3.c_2("hb") }, null)))
    private fun <T> offMain(f: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(f)).get()
    private fun pkg() = shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName)
    private fun flagOn() {
        pkg().applicationInfo!!.metaData = Bundle().apply { putBoolean("firebase_messaging_installation_id_enabled", true) }
    }
    private fun tokenHandler(version: Int) = app().let { FirebaseRequestHandler(ctx, it, A3.f_2("fid"), B1.h_2(it), G3.w_2(version)) }

    @Test fun exchangeAppCheckToken() {
        var answer = 200 to """{"token":"t","ttl":"3600s"}"""
        val seen = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { x ->
            val h = x.requestHeaders
            seen += "${x.requestURI} ${h.getFirst("X-Firebase-Client")} ${h.getFirst("X-Android-Package")} " + x.requestBody.readBytes().decodeToString()
            val body = answer.second.toByteArray()
            x.sendResponseHeaders(answer.first, body.size.toLong())
            x.responseBody.use { it.write(body) }
        }
        server.start()
        port = server.address.port
        val handler = FirebaseRequestHandler(app())
        val throttle = C2.j_2()
        val call = { type: Int -> runCatching { offMain { handler.exchangeAppCheckToken("{}".toByteArray(), type, throttle) } } }
        val ok = call(2).getOrThrow()
        assertEquals(listOf("t", "3600s"), listOf(ok.a, ok.b))
        assertEquals("/v1/projects/proj/apps/1:123:android:abc:exchangeDebugToken?key=key hb ${ctx.packageName} {}", seen[0])
        answer = 403 to """{"error":{"code":403,"message":"denied"}}"""
        val now = System.currentTimeMillis()
        assertEquals("Error returned from API. code: 403 body: denied", call(3).exceptionOrNull()?.cause?.message)
        assertTrue(throttle.b == 1L && throttle.c in now + 2000..now + 3000)
        throttle.c = -1L
        answer = 400 to """{"error":{"code":400,"message":"bad"}}"""
        call(4)
        assertTrue(throttle.c > now + 86_000_000)
        assertEquals("Too many attempts.", call(4).exceptionOrNull()?.cause?.message)
        assertEquals(3, seen.size)
        server.stop(0)
        assertThrows(IllegalArgumentException::class.java) { handler.exchangeAppCheckToken(byteArrayOf(1), 5, C2.j_2()) }
        assertThrows(IllegalArgumentException::class.java) { FirebaseRequestHandler(app(null)) }
    }

    @Test fun getCertFingerprint() {
        pkg().signatures = arrayOf(Signature(byteArrayOf(1, 2)))
        val sha1 = MessageDigest.getInstance("SHA-1").digest(byteArrayOf(1, 2)).joinToString("") { "%02X".format(it) }
        assertEquals(sha1, FirebaseRequestHandler(app()).getCertFingerprint())
        val unknown = object : ContextWrapper(ctx) { override fun getPackageName() = "no.such.app" }
        assertNull(FirebaseRequestHandler(unknown, null, null, null, null, 0).getCertFingerprint())
    }

    @Test fun loadTopicQueue() {
        val prefs = ctx.getSharedPreferences("q", 0)
        val pool = ScheduledThreadPoolExecutor(1)
        prefs.edit().putString("topic_operation_queue", "a,,b,").commit()
        assertEquals(listOf("a", "b"), (FirebaseRequestHandler.loadTopicQueue(prefs, pool).fourth as ArrayDeque<*>).toList())
        prefs.edit().putString("topic_operation_queue", "ab").commit()
        assertTrue((FirebaseRequestHandler.loadTopicQueue(prefs, pool).fourth as ArrayDeque<*>).isEmpty())
    }

    @Test fun isInstallationIdEnabled() {
        assertFalse(tokenHandler(0).isInstallationIdEnabled)
        flagOn()
        assertTrue(tokenHandler(0).isInstallationIdEnabled)
    }

    @Test fun requestToken() {
        assertEquals("123", tokenHandler(261200000).requestToken().result)
        flagOn()
        assertEquals("123", tokenHandler(261199999).requestToken().result)
        val task = tokenHandler(261200000).requestToken()
        assertEquals("123:fid", offMain { Tasks.await(task) })
    }

    @Test fun runOnMainThread() {
        val ran = mutableListOf<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        FirebaseRequestHandler(activity, null, null, null, null, 0).runOnMainThread { ran += "activity" }
        FirebaseRequestHandler(ctx, null, null, null, null, 0).runOnMainThread { ran += "posted" }
        assertEquals(listOf("activity"), ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("activity", "posted"), ran)
    }

    @Test fun sendEvent() {
        var got: Pair<h1.j_2, Any?>? = null
        val transformer = object : PayloadTransformer { override fun apply(input: Any) = (input as String).toByteArray() }
        val scheduler = m1.a_2(Executor { it.run() }, null, null, null, null)
        val handler = FirebaseRequestHandler(h1.j_2("cct", 0), "name", e1.c_2("json"), transformer, h1.q_2({ 5L }, { 7L }, scheduler), 3)
        handler.sendEvent(e1.a_2("hi", 2, e1.b_2(9))) { d, e -> got = d to e }
        val event = got!!.second as l7.Event
        assertEquals(h1.j_2("cct", 2), got!!.first)
        assertEquals(listOf("name", "hi", 5L, 7L, 9), listOf(event.name, String(event.payload.b), event.eventMillis, event.uptimeMillis, event.productId))
    }

    @Test fun getCodec() {
        val handler = FirebaseRequestHandler(I4.f_2(), ctx, c5.q_2())
        val codec = handler.getCodec()
        assertTrue(codec is c5.f_2)
        assertSame(codec, handler.getCodec())
    }

    @Test fun componentProviders() {
        val a = app()
        val ids = A3.f_2("fid")
        val source = K3.o0_2()
        val none = M3.d_2 { null }
        assertEquals(K3.X_2(a, ids, null, null, null), FirebaseRequestHandler(M3.c_2(a), M3.d_2 { ids }, none, none, none, 4).get())
        assertEquals(N3.e(source, ids, null, null, null), FirebaseRequestHandler(M3.d_2 { source }, M3.d_2 { ids }, none, none, none, 5).get())
        val pool = Executor { it.run() }
        val empty = N5.a_2 { null }
        assertSame(pool, (FirebaseRequestHandler(N5.a_2 { pool }, empty, d2.S0_2 { null }, empty, empty, 0).get() as m1.a_2).b)
        val qs = listOf(Test::class, Before::class, After::class, Ignore::class, RunWith::class).map { Qualified.qualified(it.java, Executor::class.java) }
        val container = object : ComponentContainer {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getProvider(q: Qualified<T>) = Provider { "$q" as T }
            override fun <T> getDeferred(q: Qualified<T>): Deferred<T> = TODO()
            override fun <T> setOfProvider(q: Qualified<T>): Provider<Set<T>> = TODO()
        }
        assertEquals(qs.map { "$it" }, FirebaseRequestHandler(qs[0], qs[1], qs[2], qs[3], qs[4], 3).create(container))
    }

    @Test fun kind12Constructor() {
        assertThrows(IllegalArgumentException::class.java) { FirebaseRequestHandler(s2.T_2(), com.google.android.gms.internal.measurement.O6(), HashMap<Any, Any>()) }
        val handler = FirebaseRequestHandler(s2.T_2(), com.google.android.gms.internal.measurement.O6(), hashMapOf(1 to 2))
        assertSame(com.google.android.gms.internal.measurement.z5_2.c, handler.fourth)
    }

    @Test fun taskExceptionAndLog() {
        val boom = IllegalStateException("boom")
        assertSame(boom, FirebaseRequestHandler.getTaskException(Tasks.forException<Any>(boom)))
        val fallback = FirebaseRequestHandler.getTaskException(TaskCompletionSource<Any>().task) as ExecutionException
        assertEquals("Unexpected Error", fallback.cause?.message)
        FirebaseRequestHandler.logThrowable(boom)
        val msg = ShadowLog.getLogsForTag("WebChromeClientImpl")[0].msg
        assertTrue(msg.startsWith("IllegalStateException, Message: boom, Stacktrace: java.lang.IllegalStateException: boom"))
    }

    companion object {
        @Volatile var port = 0

        init {
            // https goes to the local server; http is left to the JDK.
            URL.setURLStreamHandlerFactory { p ->
                if (p != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL) = URL("http", "127.0.0.1", port, u.file).openConnection()
                }
            }
        }
    }
}
