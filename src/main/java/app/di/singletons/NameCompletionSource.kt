/*
 * Contract for triggering and observing a name completion signal.
 */
package app.di.singletons

import io.reactivex.Observable

interface NameCompletionSource{
    fun nameCompletions() : Observable<Unit>
    fun completeName()
}
