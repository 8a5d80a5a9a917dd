/*
 * Gives an ElementTracker a kind-0 ReferenceInvoker bound to this reader, so that each call stores
 * in absent whether the element is required yet nullable.
 */
package app.json

import app.tracking.ElementTracker
import kotlinx.serialization.descriptors.SerialDescriptor

internal class ElementReader(
    descriptor: SerialDescriptor,
) {
    @JvmField
    public val tracker: ElementTracker =
        ElementTracker(descriptor, ReferenceInvoker(2, this, ElementReader::class.java, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0,0))

    @JvmField
    public var absent: Boolean = false
}
