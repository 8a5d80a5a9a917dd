package app.transport

/** Turns an event's payload into what the transport sends. */
interface PayloadTransformer {
    fun apply(input: Any): Any
}
