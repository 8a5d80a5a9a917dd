package app.platform

import app.pigeon.ChannelError

/** Replies that depend on the running SDK level. */
object PlatformReplies {
    /** The geocode listener needs api 33: below that level this throws, else the reply is a void result. */
    fun forSdkLevel(level: Long): List<Any?> {
        if (level < 33) {
            throw ChannelError("unsupported", "GeocodeListener requires api version 33", "SDK $level")
        }
        return listOf(null)
    }
}
