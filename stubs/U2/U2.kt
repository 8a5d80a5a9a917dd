// Stand-in for obfuscated record classes of outside code (U2): rollout assignment and its builder, build-id mapping, file.
package U2

data class l0_2(val rolloutId: String, val variantId: String)

data class G_2(val arch: String, val libraryName: String, val buildId: String)

class J_2(val filename: String, val contents: ByteArray)

data class RolloutAssignment(val rolloutVariant: l0_2, val parameterKey: String, val parameterValue: String, val templateVersion: Long)

class j0_2 {
    @JvmField var a: l0_2? = null
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: Long = 0
    @JvmField var e: Byte = 0

    // Builds the record, or names each missing field
    fun a(): Any {
        val v = a
        val k = b
        val p = c
        val seen = (e.toInt() and 1) != 0
        if (v != null && k != null && p != null && seen) return RolloutAssignment(v, k, p, d)
        val sb = StringBuilder()
        if (v == null) sb.append(" rolloutVariant")
        if (k == null) sb.append(" parameterKey")
        if (p == null) sb.append(" parameterValue")
        if (!seen) sb.append(" templateVersion")
        throw IllegalStateException("Missing required properties:$sb")
    }
}
