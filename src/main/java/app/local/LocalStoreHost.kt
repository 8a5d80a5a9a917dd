package app.local

/** The local store whose persistence garbage collection runs over. */
class LocalStoreHost(val database: SQLitePersistence)
