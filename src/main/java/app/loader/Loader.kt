package app.loader

import io.flutter.embedding.engine.FlutterJNI

/** The Flutter loader and the engine's JNI it prepares. */
class Loader(val flutterJni: FlutterJNI)

/** A loading step that works through its loader. */
class LoaderTask(val loader: Loader)
