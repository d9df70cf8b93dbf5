/*
 * A context owner that also exposes the class descriptor it belongs to.
 */
package resolve.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorOwner : ContextOwner {
    val classDescriptor: ClassDescriptor
}
