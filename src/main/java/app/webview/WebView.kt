package app.webview

import app.codec.MessageCodec
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference to a webview instance, queued once the instance is collected. */
class WebViewReference(referent: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(referent, queue)

/** The webview plugin's API towards Dart: its messenger, and the codec of its channels. */
class WebViewRegistrar(val messenger: I4.f_2) {
    companion object {
        val codec: Lazy<Any?> = lazy { MessageCodec() }
    }
}
