/*
 * Copies its vararg arguments into a list, keeping their order, nulls and duplicates.
 */
package app.collections

object Lists {
    @JvmStatic
    fun of(vararg items: Any?): List<Any?> = items.toList()
}
