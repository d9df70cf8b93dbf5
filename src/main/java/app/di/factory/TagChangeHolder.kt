package app.di.factory

import app.tags.Tag2

import do_.c_2
import do_.d_2

import io.reactivex.Observable

class TagChangeHolder : TagChangeSource {
    private val tagChangedRelay: d_2<List<Tag2>> = c_2.s1()

    /**
     * Only the read side is exposed; lists enter through setTags.
     */
    override val tagChanged: Observable<List<Tag2>> = tagChangedRelay.hide()

    override fun setTags(tags: List<Tag2>) {
        tagChangedRelay.accept(tags)
    }
}
