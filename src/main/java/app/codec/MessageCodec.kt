package app.codec

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Encodes channel messages to bytes and back (Java serialization; null stays null). */
open class MessageCodec {
    fun encode(message: Any?): ByteArray =
        ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(message) } }.toByteArray()

    fun decode(bytes: ByteArray?): Any? = bytes?.let { ObjectInputStream(ByteArrayInputStream(it)).readObject() }
}
