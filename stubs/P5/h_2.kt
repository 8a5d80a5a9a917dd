// Stand-in for an obfuscated collections helper of outside code (P5.h_2): a list of an array's items.
package P5

object h_2 {
    @JvmStatic
    fun K(items: Array<out Any?>): List<Any?> = items.toList()
}
