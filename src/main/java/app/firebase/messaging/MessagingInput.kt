package app.firebase.messaging

/** The App Check exchange's answer: the token and its time to live ("3600s"). */
class MessagingInput {
    @JvmField var token: String? = null
    @JvmField var ttl: String? = null
}
