/*
 * Broadcasts whole tag lists: each setTags call emits the given list to current tagChanged
 * subscribers, with no replay and no merging with earlier lists.
 */
package app.di.factory

import app.tags.TagModel

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable

class TagChangeHolder : TagChangeSource {
    private val tagChangedRelay: Relay<List<TagModel>> = PublishRelay.create()

    override val tagChanged: Observable<List<TagModel>> = tagChangedRelay.hide()

    override fun setTags(tags: List<TagModel>) {
        tagChangedRelay.accept(tags)
    }
}
