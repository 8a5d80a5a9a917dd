// Stand-in for an obfuscated Firestore query builder of outside code (I1.a_2): a query on the collection at path.
package I1

object a_2 {
    @JvmStatic
    fun b0(fs: Any, path: String, flag: Boolean?, parameters: T4.w_2?): k3.a0_2 = k3.a0_2(fs as T4.e, path)
}
