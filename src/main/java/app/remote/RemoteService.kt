package app.remote

/** The datastore that transaction attempts run against and commit into. */
class RemoteService(val datastore: MutableMap<String, Any?>)
