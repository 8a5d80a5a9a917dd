/*
 * Joins two strings by plain concatenation, left first, with no separator.
 */
package app.text

object StringCombiner {
    fun combine(left: String, right: String): String = left + right
}
