package app.local

/** What one collection removed. */
class GcResults(val documentsRemoved: Int)
