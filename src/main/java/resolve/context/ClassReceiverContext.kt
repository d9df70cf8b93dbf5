/*
 * A ContextBase for a receiver type tied to a class descriptor. The descriptor is used only by
 * toString, which prints the type and the descriptor.
 */
package resolve.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassReceiverContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    owner: ContextOwner?
) : ContextBase(receiverType, owner), ContextOwner {

    override fun toString(): String {
        return "${type}: Ctx { $classDescriptor }"
    }
}
