package app.di.singletons

import app.tags.Tag2
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class TagChangeRelay : TagChangeSource {
    private val tagChangedRelay: Relay<List<Tag2>> = PublishRelay.create<List<Tag2>>()
    /**
     * hide() keeps subscribers from casting back to the source and pushing lists.
     */
    private val tagChangedObservable: Observable<List<Tag2>> = tagChangedRelay.hide()
    override fun tagChanges(): Observable<List<Tag2>> = tagChangedObservable
    override fun changeTags(tags: List<Tag2>) = tagChangedRelay.accept(tags)
}
