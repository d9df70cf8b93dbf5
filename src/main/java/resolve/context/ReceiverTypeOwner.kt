/*
 * A context owner that exposes the receiver type of its context.
 */
package resolve.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ReceiverTypeOwner : ContextOwner {
    val receiverType: KotlinType
}
