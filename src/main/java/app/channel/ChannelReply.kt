package app.channel

/** Receives the answer to a message sent on a channel. */
interface ChannelReply {
    fun reply(message: Any?)
}
