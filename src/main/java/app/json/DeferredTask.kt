/*
 * Runs one deferred action chosen by kind, with first and second cast to the operands that kind
 * needs. Kind 0 builds a map from each JsonNames alternative name to its element index and rejects
 * duplicates. Kind 1 applies a function to an object reference's current element, and the other
 * kinds submit a runnable wrapping second to an executor. Only kind 0 returns its result, and
 * every other kind returns Unit.
 */
package app.json

import app.queue.QueuedRunnable
import app.queue.TaskQueue
import app.tasks.TaskRunnable
import app.work.WorkItem
import app.work.WorkRequest
import app.workers.WorkerPool
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import java.util.LinkedHashMap
import java.util.concurrent.Executor

internal class DeferredTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function0<Any> {

    public final override fun invoke(): Any {
        when (kind) {
            0 -> {
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val map: MutableMap<String, Int> = LinkedHashMap()
                JsonNamingRules.check(descriptor, json)
                // Example: if element 0 has names a and b and element 2 has b, then a maps to 0
                // and b maps to 0, and b for element 2 throws with both element names in the
                // message. A name repeated within one element also throws.
                val count = descriptor.elementsCount
                for (i in 0 until count) {
                    // singleOrNull yields null when an element has more than one JsonNames
                    // annotation, so such an element adds no names.
                    val names = descriptor.getElementAnnotations(i)
                        .filterIsInstance<JsonNames>()
                        .singleOrNull()
                        ?.names
                    if (names != null) {
                        for (name in names) {
                            val label = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                            if (map.containsKey(name)) {
                                val message = "The suggested name '" + name + "' for " + label + " " +
                                    descriptor.getElementName(i) + " is already one of the names for " + label + " " +
                                    descriptor.getElementName(map.getValue(name)) + " in " + descriptor
                                throw BaseJsonException(message)
                            }
                            map[name] = i
                        }
                    }
                }
                // An empty result is returned as emptyMap instead of the mutable map.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            1 -> {
                // The function's return value is discarded.
                @Suppress("UNCHECKED_CAST")
                (first as Function1<Any?, Any?>).invoke((second as Ref.ObjectRef<*>).element)
            }
            2 -> {
                (first as Executor).execute(TaskRunnable(second as WorkItem, 7)) }
            3 -> {
                (first as TaskQueue).executor().execute(QueuedRunnable(0, first, second as WorkRequest))

            }
            else -> {
                (first as WorkerPool).executor()
                    .execute(QueuedRunnable(7, first, second as WorkRequest))
            }
        }
        return Unit
    }
}
