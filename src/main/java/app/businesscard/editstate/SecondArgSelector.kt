/*
 * Combiner that ignores its first input and returns the second, cast to R.
 */
package app.businesscard.editstate

import io.reactivex.functions.BiFunction

class SecondArgSelector<T1, T2: Any, R: Any> : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R = t2 as R
}
