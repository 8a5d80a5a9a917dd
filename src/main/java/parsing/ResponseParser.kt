package parsing

import org.json.JSONObject
import settings.SettingsRequest

object ResponseParser {
    // The request's response as JSON, or null when none was stored.
    fun parse(request: SettingsRequest): Any? = request.response?.let { JSONObject(it) }
}
