package resolve.context

import types.KotlinType

/**
 * A context owner that also exposes the type of its receiver.
 */
interface ReceiverTypeOwner : ContextOwner {
    val receiverType: KotlinType
}
