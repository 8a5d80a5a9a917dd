package app.reports

import java.io.File

/** A crash report handed to the transport: its session id and the file it was read from. */
class QueuedReport(val id: String, val reportFile: File)
