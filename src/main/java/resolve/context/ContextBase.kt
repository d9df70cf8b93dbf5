package resolve.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A context over a given receiver type; without an owner it stands for itself.
 */
abstract class ContextBase(
    receiverType: KotlinType,
    owner: ContextOwner?
) : ContextOwner {
    override val type: KotlinType = receiverType
    private val owner: ContextOwner = owner ?: this
}
