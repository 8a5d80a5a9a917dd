/*
 * A two-argument function reference whose invoke dispatches on kind. Kind 0 works on its
 * ElementReader receiver, kinds 1 to 3 combine two strings, and any other kind orders two Targets
 * through TargetOrdering.
 */
package app.json

import app.ordering.TargetOrdering
import app.rpc.Target
import app.text.StringCombiner
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.serialization.descriptors.SerialDescriptor

internal class ReferenceInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    public override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val desc = first as SerialDescriptor
                val index = (second as Number).toInt()
                val reader = this.receiver as ElementReader
                // True only for a required element whose descriptor is nullable: optional gives
                // false, required and nullable gives true, required and non-null gives false. The
                // value is stored on the reader and also returned.
                val absent =
                    !desc.isElementOptional(index) &&
                        desc.getElementDescriptor(index).isNullable
                reader.absent = absent
                return absent
            }
            1 -> {
                val left = first as String
                val right = second as String
                // The cast only asserts the receiver type and throws ClassCastException otherwise;
                // the combining is a static call that does not use the receiver.
                this.receiver as StringCombiner
                return StringCombiner.combine(left, right)
            }
            2 -> {
                val left = first as String
                val right = second as String
                this.receiver as StringCombiner
                return StringCombiner.combine(left, right)
            }
            3 -> {
                val left = first as String
                val right = second as String
                this.receiver as StringCombiner
                return StringCombiner.combine(left, right)
            }
            else -> {
                return TargetOrdering.compare(first as Target, second as Target)
            }
        }
    }
}
