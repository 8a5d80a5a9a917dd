/*
 * Serialises a session payload's id and index into a JSON object string through one shared
 * instance.
 */
package app.sessions

import org.json.JSONObject

/** Encodes session payloads as JSON text. */
class SessionEncoding private constructor() {
    fun encode(payload: SessionPayload): String =
        JSONObject().put("sessionId", payload.sessionId).put("sessionIndex", payload.sessionIndex).toString()

    companion object {
        val jsonEncoder = SessionEncoding()
    }
}
