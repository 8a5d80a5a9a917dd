// Stand-in for Flutter's binary messenger (I4.f_2): hands each message to the handler set for its channel on
// this side and the handler's answer back; with no handler the answer is null, as in Flutter.
package I4

class f_2 {
    private val handlers = HashMap<String, (ByteArray?, (ByteArray?) -> Unit) -> Unit>()

    fun setMessageHandler(channel: String, handler: (ByteArray?, (ByteArray?) -> Unit) -> Unit) {
        handlers[channel] = handler
    }

    fun send(channel: String, message: ByteArray?, reply: (ByteArray?) -> Unit) {
        handlers[channel]?.invoke(message, reply) ?: reply(null)
    }
}
