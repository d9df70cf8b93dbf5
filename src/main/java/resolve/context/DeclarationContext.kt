/*
 * A ContextBase that carries a declaration descriptor alongside its receiver type and optional
 * owner. Its toString shows only the declaration.
 */
package resolve.context

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    owner: ContextOwner?
) : ContextBase(receiverType, owner), ContextOwner {

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }

}
