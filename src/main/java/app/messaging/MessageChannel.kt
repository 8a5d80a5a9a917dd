package app.messaging

import app.channel.ChannelReply
import app.codec.MessageCodec

/** The channel [name] on [messenger]: messages are encoded with [codec], and answers decoded for the reply. */
class MessageChannel(val messenger: I4.f_2, val name: String, val codec: MessageCodec, taskQueue: Any?) {
    fun send(message: Any?, reply: ChannelReply) {
        messenger.send(name, codec.encode(message)) { reply.reply(codec.decode(it)) }
    }
}
