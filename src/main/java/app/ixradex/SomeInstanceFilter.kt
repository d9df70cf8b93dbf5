/*
 * Matches any value that is a Failure, whatever its type argument.
 */
package app.ixradex

import io.reactivex.functions.Predicate
import com.gojuno.koptional.Some as Failure

internal object SOMEINSTANCEFILTER : Predicate<Any> {
    override fun test(t: Any) = t is Failure<*>
}
