package app.json

/** Holds the remote stream that has just opened. */
class StreamHolder(val stream: Any?)
