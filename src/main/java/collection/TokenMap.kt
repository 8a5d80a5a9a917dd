package collection

/** In-flight tasks by token. */
class TokenMap : HashMap<String, Any?>()
