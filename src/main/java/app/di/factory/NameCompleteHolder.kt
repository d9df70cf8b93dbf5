/*
 * Publishes a name-completion signal: emitNameComplete pushes Unit only to subscribers attached at
 * that moment, with no replay for later ones.
 */
package app.di.factory

import kotlin.Unit

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable

class NameCompleteHolder : NameCompleteSource {
    private val nameCompleteRelay: Relay<Unit> = PublishRelay.create()

    override val nameComplete: Observable<Unit> = nameCompleteRelay.hide()

    override fun emitNameComplete() {
        nameCompleteRelay.accept(Unit)
    }
}
