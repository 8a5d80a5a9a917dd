/*
 * Tests ModelCodec, whose integer kind chooses between building containers, reading JSON into
 * model classes and handling message calls. read feeds a JSON string through an Android
 * JsonReader. call passes an argument list with a reply callback and waits up to five seconds for
 * the reply. The call test relies on state kept outside each ModelCodec instance: a value written
 * under "c/1" is read back later, and collection "c" is aggregated.
 */
package app.pigeon

import T4.g_2
import T4.i_2
import T4.l_2
import T4.n_2
import T4.w_2
import U2.G_2
import U2.J_2
import U2.RolloutAssignment
import U2.l0_2
import android.util.JsonReader
import com.google.gson.internal.LinkedTreeMap
import java.io.StringReader
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelCodecTest {
    private fun read(kind: Int, json: String) = ModelCodec(kind).a(JsonReader(StringReader(json)))

    private fun call(kind: Int, vararg args: Any?): Any? {
        val answer = CompletableFuture<Any?>()
        // The reply arrives through the callback, so a future carries it back to the waiting test.
        ModelCodec(kind).h(arrayListOf(*args), A3.b_2 { answer.complete(it) })
        return answer.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun constructMakesANewEmptyContainerByKind() {
        assertEquals(LinkedTreeMap::class.java, ModelCodec(18).construct().javaClass)
        assertEquals(java.util.ArrayDeque::class.java, ModelCodec(21).construct().javaClass)
        // An unlisted kind such as -1 falls back to a LinkedHashMap.
        assertEquals(LinkedHashMap::class.java, ModelCodec(-1).construct().javaClass)
        val codec = ModelCodec(22)
        assertEquals(emptyList<Any>(), codec.construct())
        // Kind 22 returns a new empty list on each call, not a shared one.
        assertNotSame(codec.construct(), codec.construct())
    }

    @Test
    fun readsEachLayoutAndNamesMissingFields() {
        // The fields arrive out of order with an extra "x" entry, which the reader skips, since
        // the result still equals the built model.
        val rollout = """{"parameterKey":"k","x":[1],"templateVersion":7,"rolloutVariant":{"variantId":"v","rolloutId":"r"},"parameterValue":"p"}"""
        assertEquals(RolloutAssignment(l0_2("r", "v"), "k", "p", 7), read(0, rollout))
        assertEquals(G_2("x", "l", "b"), read(27, """{"buildId":"b","arch":"x","libraryName":"l"}"""))
        // "aGk=" is Base64 for "hi", so contents holds those two bytes.
        val file = read(28, """{"filename":"f","contents":"aGk="}""") as J_2
        assertEquals("f hi", file.filename + " " + String(file.contents))
        val e = assertThrows(IllegalStateException::class.java) { read(27, """{"arch":"x"}""") }
        // The message lists every missing required property, here both libraryName and buildId.
        assertEquals("Missing required properties: libraryName buildId", e.message)
    }

    @Test
    fun handsCallsToThePoolAndReplies() {
        // Kind 0 replies with a list whose first item is the exception's simple name.
        assertEquals("UnsupportedOperationException", (call(0) as List<*>)[0])
        val app = n_2("app")
        assertEquals(listOf(null), call(12, app, l_2("c/1", mapOf("x" to 1))))
        call(12, app, l_2("c/2", mapOf("x" to 2)))
        assertEquals(listOf(mapOf("x" to 1)), call(14, app, l_2("c/1", null)))
        val specs = listOf(g_2(g_2.Type.COUNT, null), g_2(g_2.Type.SUM, "x"), g_2(g_2.Type.AVERAGE, "x"))
        // The two documents with x = 1 and x = 2 give count 2, sum 3.0 and average 1.5.
        assertEquals(listOf(listOf(2L, 3.0, 1.5)), call(99, app, "c", w_2(), i_2(), specs, false))
    }
}
