package resolve.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * The owner of a resolution context: it knows the type of its receiver.
 */
interface ContextOwner {
    val type: KotlinType
}
