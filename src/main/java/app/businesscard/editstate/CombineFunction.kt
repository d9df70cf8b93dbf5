/*
 * Pairs a String with an Optional<String>. Callers must pass those types and expect that Pair as
 * R.
 */
package app.businesscard.editstate

import io.reactivex.functions.BiFunction
import com.gojuno.koptional.Optional

class CombineFunction<T1 : Any, T2: Any, R: Any> : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R = ((t1 as String) to (t2 as Optional<String>)) as R
}
