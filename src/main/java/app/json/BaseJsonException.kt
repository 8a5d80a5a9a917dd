/*
 * An open serialization exception that carries only a message and no cause.
 */
package app.json

import kotlinx.serialization.SerializationException

internal open class BaseJsonException(message: String) : SerializationException(message)
