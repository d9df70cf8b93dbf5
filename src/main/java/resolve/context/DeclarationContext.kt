package resolve.context

import descriptors.DeclarationDescriptor
import types.KotlinType

/**
 * Context for one declaration; its descriptor is public, unlike ClassReceiverContext's.
 */
class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    owner: ContextOwner?
) : ContextBase(receiverType, owner), ContextOwner {

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }

}
