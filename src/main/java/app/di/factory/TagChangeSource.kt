/*
 * Contract for publishing a full tag list and observing each replacement.
 */
package app.di.factory

import app.tags.TagModel

import io.reactivex.Observable

interface TagChangeSource {
    val tagChanged: Observable<List<TagModel>>

    fun setTags(tags: List<TagModel>)
}
