package app.channel

/** Handles a message that arrives on a channel and answers it through the reply. */
interface ChannelHandler {
    fun onMessage(message: Any?, result: ChannelReply)
}
