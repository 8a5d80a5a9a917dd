package settings

/** A settings fetch and the server's response text, once it has one. */
class SettingsRequest {
    var response: String? = null
}
