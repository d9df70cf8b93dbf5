/*
 * Contract for publishing a new tag list and observing such lists.
 */
package app.di.singletons

import app.tags.TagModel
import io.reactivex.Observable

interface TagChangeSource {
    fun tagChanges(): Observable<List<TagModel>>
    fun changeTags(tags: List<TagModel>)
}
