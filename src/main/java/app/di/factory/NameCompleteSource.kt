/*
 * Contract for firing and observing a name-completion event that carries no data.
 */
package app.di.factory

import kotlin.Unit

import io.reactivex.Observable

interface NameCompleteSource {
    val nameComplete: Observable<Unit>

    fun emitNameComplete()
}
