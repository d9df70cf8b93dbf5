package app.collab.talvimex

import app.collab.talvimex2.CollabTag
import contacts3.TagRepository

import io.reactivex.Completable

interface CollabTalviMexRepository : TagRepository<CollabTag> {
    /**
     * Persists the whole list in one call.
     */
    fun saveTags(tags: List<CollabTag>): Completable
}
