package app.di.factory

import app.tags.Tag2

import io.reactivex.Observable

/**
 * setTags publishes the whole tag list at once, not single changes.
 */
interface TagChangeSource {
    val tagChanged: Observable<List<Tag2>>

    fun setTags(tags: List<Tag2>)
}
