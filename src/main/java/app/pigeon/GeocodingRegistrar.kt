package app.pigeon

import app.codec.MessageCodec

/** The geocoding plugin's API towards Dart: its messenger, and the codec of its channels. */
class GeocodingRegistrar(val messenger: I4.f_2) {
    companion object {
        val codec: Lazy<Any?> = lazy { MessageCodec() }
    }
}
