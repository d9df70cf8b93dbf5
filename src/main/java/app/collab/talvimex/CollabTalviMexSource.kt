package app.collab.talvimex

import collab.CollabTag

import io.reactivex.Observable

interface CollabTalviMexSource {
    /**
     * A null notShow disables filtering on attrNotShow. The map has one entry per tag.
     */
    fun observeTalviMex(tagsOrder: List<CollabTag>, notShow: Boolean?): Observable<Map<CollabTag, List<TalviMexLinkedItem>>>
}
