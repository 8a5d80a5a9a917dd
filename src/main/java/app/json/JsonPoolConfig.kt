package app.json

public object JsonPoolConfig {

    @JvmField
    public val poolSize: Int = runCatching {
        // Read once, when the object is first used. Any exception thrown while reading also ends
        // in the default.
        System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull()
    }.getOrNull()
        ?: // Falls back to 2097152 when the property is missing or not a number.
        2 * 1024 * 1024
}
