/*
 * Tests small pieces of the JSON layer: DeferredTask in several kinds, the element tracker behind
 * ElementReader, ReferenceInvoker, the pool size setting and JsonException. Each test builds its
 * input directly, using kotlinx.serialization class descriptors or direct executors so work runs
 * on the calling thread. It then invokes the object once and compares the results.
 */
package app.json

import app.ordering.TargetOrdering
import app.queue.TaskQueue
import app.rpc.Target
import app.rpc.TargetBuilder
import app.text.StringCombiner
import app.work.WorkItem
import app.work.WorkRequest
import app.workers.WorkerPool
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Executor

@OptIn(ExperimentalSerializationApi::class)
class JsonJobsTest {
    private val str = String.serializer().descriptor

    /**
     * Element a always answers to "x" and "y"; the names given for b decide whether they clash.
     */
    private fun names(vararg second: String) = buildClassSerialDescriptor("T") {
        element("a", str, listOf(JsonNames("x", "y")))
        element("b", str, listOf(JsonNames(*second)))
    }

    @Test
    fun alternativeNamesMapToIndexes() {
        // Kind 0 maps every alternative name to its element index: "x" and "y" to 0, "z" to 1.
        assertEquals(mapOf("x" to 0, "y" to 0, "z" to 1), DeferredTask(0, names("z"), Json)())
        // Giving b the name "y", already used by a, is rejected with a message naming both
        // properties.
        val e = assertThrows(BaseJsonException::class.java) { DeferredTask(0, names("y"), Json)() }
        assertTrue(e.message!!.startsWith("The suggested name 'y' for property b is already one of the names for property a"))
    }

    @Test
    fun kindsOneToFourRunTheirWork() {
        val seen = mutableListOf<Any?>()
        // direct runs each task on the calling thread, so seen is filled before the assertion.
        val direct = Executor { it.run() }
        // Kind 1 passes the ref's element to the lambda, so "ref" is recorded.
        DeferredTask(1, { v: Any? -> seen.add(v) }, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "ref" })()
        DeferredTask(2, direct, WorkItem { seen.add("item") })()
        val queue = TaskQueue(direct)
        val pool = WorkerPool(direct)
        DeferredTask(3, queue, WorkRequest { seen.add(it) })()
        DeferredTask(4, pool, WorkRequest { seen.add(it) })()
        // Kinds 3 and 4 hand the queue or pool object itself to the request, so those objects are
        // what gets recorded.
        assertEquals(listOf("ref", "item", queue, pool), seen)
    }

    @Test
    fun trackerAsksWhetherAnElementIsAbsent() {
        val d = buildClassSerialDescriptor("T") {
            element("read", str.nullable)
            element("required", str)
            element("nullable", str.nullable)
            element("optional", str.nullable, isOptional = true)
        }
        val reader = ElementReader(d)
        reader.tracker.mark(0)
        // With index 0 marked, the next index reported is 2, the nullable one; the required index
        // 1 and the optional index 3 are passed over.
        assertEquals(2, reader.tracker.nextUnmarkedIndex())
        assertTrue(reader.absent)
        // Once nothing more is reported, the result is -1 and absent turns false.
        assertEquals(-1, reader.tracker.nextUnmarkedIndex())
        assertEquals(false, reader.absent)
    }

    @Test
    fun invokerCombinesStringsAndOrdersTargets() {
        // The same invoker type wraps both a combine and a compare method, each found by class and
        // method name.
        val combine = ReferenceInvoker(2, StringCombiner, StringCombiner::class.java, "combine", "", 0, 1)
        assertEquals("ab", combine("a", "b"))
        fun target(name: String) = TargetBuilder(Target.getDefaultInstance()).apply { setName(name) }.build()
        val order = ReferenceInvoker(2, TargetOrdering, TargetOrdering::class.java, "compare", "", 0, 4)
        // Only the sign of compare is checked: "a" sorts before "b", and equal names give 0.
        assertTrue((order(target("a"), target("b")) as Int) < 0)
        assertEquals(0, order(target("b"), target("b")))
    }

    @Test
    fun poolSizeDefaultsToTwoMebibytes() {
        // 2097152 is 2 × 1024 × 1024 bytes.
        assertEquals(2097152, JsonPoolConfig.poolSize)
    }

    @Test
    fun jsonExceptionIsASerializationException() {
        // Assigning to a SerializationException variable checks the subtype at compile time, and
        // the 3 does not appear in the message.
        val e: SerializationException = JsonException("bad input", 3)
        assertEquals("bad input", e.message)
    }
}
