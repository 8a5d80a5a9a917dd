package app.firebase.messaging

import app.errors.TokenException

/** A token result: the token [a], and the error [b] when [a] is the fallback token. */
class MessagingReply(@JvmField val a: String, @JvmField val b: TokenException?) {
    companion object {
        fun from(result: MessagingResult): MessagingReply = MessagingReply(result.token, null)
    }
}
