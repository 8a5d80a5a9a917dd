package app.pigeon

import android.util.Log
import app.channel.ChannelReply

/**
 * Gets removeStrongReference's answer for [id] on the geocoding (kind 0) or webview (1) channel. An error list, or an
 * answer that is no list (no handler on the Dart side), is logged.
 */
class RemovalReply(val kind: Int, val id: Long) : ChannelReply {
    override fun reply(message: Any?) {
        val plugin = if (kind == 0) "geocoding_android" else "webview_flutter_android"
        val error = when {
            message !is List<*> -> "channel-error: Unable to establish connection on channel: " +
                "'dev.flutter.pigeon.$plugin.PigeonInternalInstanceManager.removeStrongReference'."
            message.size > 1 -> "${message[0]}: ${message[1]}"
            else -> return
        }
        Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: $id. $error")
    }
}
