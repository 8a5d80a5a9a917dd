// Stand-in for the Flutter engine's JNI bridge (io.flutter.embedding.engine.FlutterJNI): records the font-manager prefetch.
package io.flutter.embedding.engine

class FlutterJNI {
    var fontManagerPrefetched = false
    fun prefetchDefaultFontManager() { fontManagerPrefetched = true }
}
