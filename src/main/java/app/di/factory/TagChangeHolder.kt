package app.di.factory

import app.tags.Tag2

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable

class TagChangeHolder : TagChangeSource {
    private val tagChangedRelay: Relay<List<Tag2>> = PublishRelay.create()

    /**
     * Only the read side is exposed; lists enter through setTags.
     */
    override val tagChanged: Observable<List<Tag2>> = tagChangedRelay.hide()

    override fun setTags(tags: List<Tag2>) {
        tagChangedRelay.accept(tags)
    }
}
