/*
 * Represents a class as a context owner whose type is the class's default type. Equality and hash
 * code depend only on the class descriptor, so two contexts for the same class are equal whatever
 * their outer context.
 */
package resolve.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

open class ClassTypeContext(
    final override val classDescriptor: ClassDescriptor,
    outerContext: ClassTypeContext?
) : ContextOwner, ClassDescriptorOwner {
    // default to self if no enclosing
    private val outer: ClassTypeContext = outerContext ?: this
    private val descriptor = classDescriptor

    override val type: SimpleType
        get() = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassTypeContext)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }


    override fun toString(): String {
        return "Class{$type}"
    }
}
