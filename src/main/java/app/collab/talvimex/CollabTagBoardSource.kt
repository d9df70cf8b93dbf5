/*
 * Streams a tag board: each collab tag mapped to the linked items shown under it.
 */
package app.collab.talvimex

import collab.CollabTag

import io.reactivex.Observable

interface CollabTagBoardSource {
    fun observeTagBoard(tagsOrder: List<CollabTag>, notShow: Boolean?): Observable<Map<CollabTag, List<TagBoardLinkedItem>>>
}
