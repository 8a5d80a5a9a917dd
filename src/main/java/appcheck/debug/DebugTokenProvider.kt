package appcheck.debug

/** The App Check debug provider of a Firebase project; the project id is null when unknown. */
class DebugTokenProvider(private val projectId: String?) {

    // Where debug tokens of the project are registered, or null without a project id.
    fun consoleUrl(): String? = projectId?.let { "https://console.firebase.google.com/project/$it/appcheck" }
}
