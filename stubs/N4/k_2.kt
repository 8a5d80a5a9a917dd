// Stand-in for an obfuscated task of outside code (N4.k_2): runs one call on a pool, by kind.
package N4

class k_2(private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Transport event (scheduler, destination, callback, event): handed to the callback
            11 -> (c as e1.g_2).a(b as h1.j_2, d)
            // Firestore named query (app, name, result, options): the documents of the collection of that name
            6 -> (c as T4.m_2).a(k3.a0_2(T4.e.a(a as T4.n_2), b as String).a())
            // Firestore call with no answer (app, paths, values, result)
            5 -> (d as T4.m_2).a(null)
            // Firestore aggregate query (aggregation, source, specs, result): one value per aggregate field
            4 -> {
                val agg = a as k3.e
                val docs = agg.query.a()
                (d as T4.m_2).a(agg.fields.map {
                    val f = it as k3.d_2
                    val sum = docs.sumOf { doc -> (doc[f.field?.path] as? Number)?.toDouble() ?: 0.0 }
                    when (f.op) {
                        "count" -> docs.size.toLong()
                        "sum" -> sum
                        else -> if (docs.isEmpty()) null else sum / docs.size
                    }
                })
            }
        }
    }
}
