package settings

/** A settings fetch: the task that runs it stores the server's response text here. */
class SettingsRequest {
    var response: String? = null
}
