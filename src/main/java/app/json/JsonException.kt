/*
 * Narrows BaseJsonException, and the two-argument constructor drops its marker argument.
 */
package app.json

internal class JsonException : BaseJsonException {

    constructor(message: String) : super(message)

    constructor(message: String, marker: Int) : super(message)
}
