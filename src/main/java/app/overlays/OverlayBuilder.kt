package app.overlays

import app.batches.BatchRecord
import app.json.CompositeTask
import app.local.DocumentCache
import app.local.OverlayCache
import org.json.JSONObject

/** Kind 4: rebuilds the overlays of documents from a user's mutation batches. */
class OverlayBuilder(
    documentCache: DocumentCache,
    private val mutationQueue: Any?,
    private val overlayCache: OverlayCache,
    indexManager: Any?,
    kind: Int
) {

    // Each document's fields with the user's writes applied in batch order; the overlay keeps
    // the last batch that touched it.
    fun build(docs: Map<Any?, String?>) {
        val batches = (mutationQueue as CompositeTask).batches() as List<*>
        for ((key, remote) in docs) {
            var value = remote?.let { JSONObject(it) }
            var batchId = -1
            for (batch in batches) {
                batch as BatchRecord
                if (!batch.writes.containsKey(key)) continue
                val fields = batch.writes[key]?.let { JSONObject(it) }
                value = fields?.let { (value ?: JSONObject()).apply { for (f in it.keys()) put(f, it.get(f)) } }
                batchId = batch.batchId
            }
            if (batchId >= 0) overlayCache.save(key as String, batchId, value?.toString())
        }
    }
}
