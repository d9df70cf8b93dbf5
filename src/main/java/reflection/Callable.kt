/*
 * Describes a reflectively invokable member with an argument array, its parameter and return
 * types, and a default check on the argument count.
 */
package reflection

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface Callable<out M : Member> {
    val member: M

    val parameterTypes: List<Type>

    val returnType: Type

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    fun checkArgumentCount(args: Array<Any?>) {

        // Throws IllegalArgumentException with both counts when the array length differs from
        // parameterCount(), e.g. 2 expected but 3 given.
        if (parameterCount() != args.size) {
            throw IllegalArgumentException("Callable expects ${parameterCount()} arguments, but ${args.size} were provided.")
        }

    }
}
