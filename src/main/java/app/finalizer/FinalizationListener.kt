package app.finalizer

/** Tells the Dart side through [registrar] which instances were finalized. */
class FinalizationListener(val registrar: Any?, kind: Int)
