package app.metadata

import app.user.UserMetadata
import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/** Writes a session's metadata as JSON files in [dir]: <session>.user, and <session>.keys or <session>.internal-keys. */
class MetadataWriter(private val dir: File) {
    fun writeUserId(sessionId: String, userId: String?) {
        File(dir, "$sessionId.user").writeText(JSONObject().put("userId", userId).toString())
    }

    fun writeKeys(sessionId: String, keys: Map<String, String>, isInternal: Boolean) {
        File(dir, sessionId + if (isInternal) ".internal-keys" else ".keys").writeText(JSONObject(keys).toString())
    }
}

/** The custom (or internal) keys, marked while not yet written, and the slot of a pending write. */
class KeysHolder(
    val pendingWrite: AtomicReference<Any?>,
    val keys: AtomicMarkableReference<KeyValueStore?>,
    val metadata: UserMetadata,
    val isInternal: Boolean
)

/** The current key/value entries. */
class KeyValueStore(val entries: Map<String, String>)
