/*
 * A stream's states; the health check moves a stream from Open to Healthy.
 */
package app.remote

enum class StreamState { Initial, Open, Healthy }
