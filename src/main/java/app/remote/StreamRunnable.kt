package app.remote

/** Kind 1: the health check, which marks a stream still open as healthy. */
class StreamRunnable(private val stream: RemoteStream, kind: Int) : Runnable {

    override fun run() {
        if (stream.state == StreamState.Open) stream.state = StreamState.Healthy
    }
}
