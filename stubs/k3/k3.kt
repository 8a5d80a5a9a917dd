// Stand-in for Firestore's obfuscated query and aggregate API (k3): a query over one collection and aggregate fields.
package k3

// The documents directly under the collection path, in path order
class a0_2(private val fs: T4.e, private val path: String) {
    fun a(): List<Map<String, Any?>> = fs.docs.filterKeys { it.substringBeforeLast('/') == path }.toSortedMap().values.toList()
}

class s_2(val path: String) {
    companion object {
        @JvmStatic
        fun a(path: String) = s_2(path)
    }
}

open class d_2(val field: s_2?, val op: String)

class a_2(field: s_2?, op: String) : d_2(field, op)

class b_2(field: s_2?, op: String) : d_2(field, op)

class c_2(field: s_2?, op: String) : d_2(field, op)

class e(val query: a0_2, val fields: List<*>)
