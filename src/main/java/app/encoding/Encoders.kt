package app.encoding

import app.events.TrackedEvent
import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream

/** Writes tracked events to a stream. */
class Encoders private constructor() {

    /** Writes the event's fields one after another, straight to [out]. */
    @Throws(IOException::class)
    fun encode(out: OutputStream, event: TrackedEvent) {
        val data = DataOutputStream(out)
        data.writeUTF(event.name)
        data.writeLong(event.timestamp)
        data.flush()
    }

    companion object {
        val streamEncoder = Encoders()
    }
}
