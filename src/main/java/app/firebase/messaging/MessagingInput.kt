package app.firebase.messaging

/** The App Check exchange's answer: the token [a] and its time to live [b] ("3600s"). */
class MessagingInput {
    @JvmField var a: String? = null
    @JvmField var b: String? = null
}
