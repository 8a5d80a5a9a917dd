package app.adapters

import app.channel.ChannelReply
import app.pigeon.RemovalReply

/** Hands the channel's answer to [callback]. */
class ReplyAdapter(val callback: RemovalReply, kind: Int) : ChannelReply {
    override fun reply(message: Any?) = callback.reply(message)
}
