package app.firebase.messaging

/** An App Check token made from the exchange's answer. */
class MessagingResult(val token: String, val ttl: String?) {
    companion object {
        fun from(input: MessagingInput): MessagingResult = MessagingResult(input.token!!, input.ttl)
    }
}
