// Stand-in for koptional's RxJava 2 extensions (com.gojuno.koptional.rxjava2), which no registry
// here serves: the members that the app calls.
package com.gojuno.koptional.rxjava2

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.Maybe
import io.reactivex.Single

/** Passes on the value of a Some and completes empty on None. */
fun <T : Any> Single<out Optional<T>>.filterSome(): Maybe<T> =
    filter { it is Some }.map { (it as Some<T>).value }
