package app.tracking

import kotlinx.serialization.descriptors.SerialDescriptor

// Tracks which elements were read; readIfAbsent says whether an unread one is to be read as absent.
internal class ElementTracker(
    private val descriptor: SerialDescriptor,
    private val readIfAbsent: (SerialDescriptor, Int) -> Any?,
) {
    private val marked = BooleanArray(descriptor.elementsCount)

    fun mark(index: Int) {
        marked[index] = true
    }

    // The next unread element that readIfAbsent accepts, or -1 when none is left.
    fun nextUnmarkedIndex(): Int {
        for (i in marked.indices) {
            if (!marked[i]) {
                marked[i] = true
                if (readIfAbsent(descriptor, i) == true) return i
            }
        }
        return -1
    }
}
