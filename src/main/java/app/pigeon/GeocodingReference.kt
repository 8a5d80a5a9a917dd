package app.pigeon

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference to a geocoding instance, queued once the instance is collected. */
class GeocodingReference(referent: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(referent, queue)
