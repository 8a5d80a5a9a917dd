package app.firebase.messaging

import app.errors.TokenException

/** A token result: the token, and the error when the token is the fallback one. */
class MessagingReply(@JvmField val token: String, @JvmField val error: TokenException?) {
    companion object {
        fun from(result: MessagingResult): MessagingReply = MessagingReply(result.token, null)
    }
}
