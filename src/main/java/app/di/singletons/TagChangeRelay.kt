package app.di.singletons

import app.tags.Tag2
import do_.c_2
import do_.d_2
import io.reactivex.Observable

class TagChangeRelay : TagChangeSource {
    private val tagChangedRelay: d_2<List<Tag2>> = c_2.create<List<Tag2>>()
    /**
     * hide() keeps subscribers from casting back to the source and pushing lists.
     */
    private val tagChangedObservable: Observable<List<Tag2>> = tagChangedRelay.hide()
    override fun tagChanges(): Observable<List<Tag2>> = tagChangedObservable
    override fun changeTags(tags: List<Tag2>) = tagChangedRelay.accept(tags)
}
