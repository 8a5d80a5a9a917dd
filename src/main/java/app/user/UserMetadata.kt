package app.user

import app.metadata.MetadataWriter
import java.util.concurrent.atomic.AtomicMarkableReference

/** A session's user id, marked while it is not yet written, and the writer that stores it. */
class UserMetadata(
    val userIdReference: AtomicMarkableReference<String?>,
    val writer: MetadataWriter,
    val sessionId: String
)
