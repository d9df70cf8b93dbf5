/*
 * Broadcasts a bare completion signal: completeName pushes Unit to whoever subscribes to
 * nameCompletions at that moment, and nothing is replayed later.
 */
package app.di.singletons

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class NameCompletionRelay : NameCompletionSource {

    private val nameCompleteRelay: Relay<Unit> = PublishRelay.create<Unit>()
    private val nameCompletionStream: Observable<Unit> = nameCompleteRelay.hide()
    override fun nameCompletions(): Observable<Unit> = nameCompletionStream
    override fun completeName() = nameCompleteRelay.accept(Unit)

}
