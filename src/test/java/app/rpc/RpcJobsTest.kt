/*
 * Round-trips generated protobuf-lite message types. The tests parse and re-serialise ReadOptions,
 * build Target and Settings through their builders, and encode a string-to-Target map entry. Each
 * test starts from default instances and a shared Timestamp of 5 seconds. It then compares bytes,
 * parsed copies or map contents.
 */
package app.rpc

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.ExtensionRegistryLite
import com.google.protobuf.MapFieldLite
import com.google.protobuf.Timestamp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import stats.Stats
import stats.StatsBuilder
import java.io.ByteArrayOutputStream

class RpcJobsTest {
    private val time: Timestamp = Timestamp.newBuilder().setSeconds(5).build()
    /**
     * Uses the parser from the default instance, which every message exposes through
     * parserForType.
     */
    private fun parseTarget(bytes: ByteArray) = Target.getDefaultInstance().parserForType.parseFrom(bytes)

    @Test
    fun readOptionsParsesAndWritesItsReadTime() {
        val bytes = byteArrayOf(0x12, 2) + time.toByteArray()
        val options = ReadOptions().parserForType.parseFrom(bytes) as ReadOptions
        // Serialising the parsed options gives back exactly the input bytes.
        assertArrayEquals(bytes, options.toByteArray())
    }

    @Test
    fun targetBuilderBuildsCopyOnWrite() {
        val b = TargetBuilder(Target.getDefaultInstance())
        b.setName("n"); b.setEnabled(true); b.setPayload(ByteString.copyFromUtf8("p")); b.setScore(1.5)
        b.setCount(7); b.setLabel("l"); b.setDescription("d"); b.setMetadataBuilder(time.toBuilder())
        b.setNestedConfig(ConfigBuilder(Config.getDefaultInstance()))
        b.setOptions(OptionsBuilder(Options.getDefaultInstance()))
        b.setStats(StatsBuilder(Stats.getDefaultInstance()))
        b.setTargetFromBuilder(CursorBuilder(Cursor2.getDefaultInstance()))
        b.setFilter(Filter.getDefaultInstance())
        // build takes a snapshot: the later edits leave first unchanged, as its name "n" shows.
        val first = b.build() as Target
        b.setName("m"); b.clearTarget()
        val second = b.build() as Target
        // first survives a serialise-and-parse round trip unchanged.
        assertEquals(first, parseTarget(first.toByteArray()))
        assertEquals("n", first.name)
        assertEquals("m", second.name)
        b.setName("n")
        // With the name set back to "n", the build still differs from first, so the field cleared
        // by clearTarget takes part in equality.
        assertNotEquals(first, b.build())
    }

    @Test
    fun optionsBuilder2EditsSettings() {
        val b = OptionsBuilder2(Settings.getDefaultInstance())
        b.setActive(true); b.setOwner(time)
        // The expected bytes are fixed, so any change to the field numbers, encoding or order of
        // the two set fields fails here.
        assertArrayEquals(byteArrayOf(8, 1, 0x12, 2, 8, 5), (b.build() as Settings).toByteArray())
    }

    @Test
    fun mapEntriesOfStringToTarget() {
        @Suppress("UNCHECKED_CAST")
        val entry = MapEntryDefaults.DEFAULTS as com.google.protobuf.MapEntryLite<String, Target>
        val target = TargetBuilder(Target.getDefaultInstance()).apply { setName("t") }.build() as Target
        val out = ByteArrayOutputStream()
        CodedOutputStream.newInstance(out).apply { entry.serializeTo(this, 1, "k", target); flush() }
        // The computed size for field 1 with key "k" must equal the number of bytes actually
        // written.
        assertEquals(out.size(), entry.computeMessageSize(1, "k", target))
        // readTag consumes the field tag, so parseInto starts at the entry's length-prefixed body.
        val input = CodedInputStream.newInstance(out.toByteArray()).apply { readTag(); }
        val map = MapFieldLite.emptyMapField<String, Target>().mutableCopy()
        entry.parseInto(map, input, ExtensionRegistryLite.getEmptyRegistry())
        assertEquals(mapOf("k" to target), map)
    }
}
