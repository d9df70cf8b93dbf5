package app.di.singletons

import do_.c_2
import do_.d_2
import io.reactivex.Observable

class NameCompletionRelay : NameCompletionSource {

    private val nameCompleteRelay: d_2<Unit> = c_2.create<Unit>()
    /**
     * hide() keeps subscribers from casting back to the source and emitting.
     */
    private val nameCompletionStream: Observable<Unit> = nameCompleteRelay.hide()
    override fun nameCompletions(): Observable<Unit> = nameCompletionStream
    override fun completeName() = nameCompleteRelay.accept(Unit)

}
