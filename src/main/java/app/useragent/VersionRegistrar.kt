package app.useragent

/** The process-wide registrar of library versions; [instance] is the shared one. */
class VersionRegistrar(@Suppress("UNUSED_PARAMETER") kind: Int) {
    companion object {
        @Volatile
        var instance: VersionRegistrar? = null
    }
}
