package app.di.singletons

import app.tags.Tag2
import io.reactivex.Observable

interface TagChangeSource {
    /**
     * Emits the whole list passed to each changeTags call.
     */
    fun tagChanges(): Observable<List<Tag2>>
    fun changeTags(tags: List<Tag2>)
}
