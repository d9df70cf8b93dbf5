/*
 * Broadcasts updated tag lists: changeTags pushes the list to current subscribers of tagChanges.
 * The stream is exposed only as an Observable, so readers cannot emit into it.
 */
package app.di.singletons

import app.tags.TagModel
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class TagChangeRelay : TagChangeSource {
    private val tagChangedRelay: Relay<List<TagModel>> = PublishRelay.create<List<TagModel>>()
    private val tagChangedObservable: Observable<List<TagModel>> = tagChangedRelay.hide()
    override fun tagChanges(): Observable<List<TagModel>> = tagChangedObservable
    override fun changeTags(tags: List<TagModel>) = tagChangedRelay.accept(tags)
}
