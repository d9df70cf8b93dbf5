/*
 * Declares the contact search operations: saving a history entry and searching contacts, notes,
 * tags and tasks, each returning an RxJava Single. Every Observable variant is a default method
 * that wraps its Single with toObservable, so an implementer needs to supply only the Single
 * methods. The limit-taking searches return a Pair of the item list and an Int.
 */
package ai.sync.calls.search.base.domain

import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.Single
import app.item.HistoryEntry
import app.item.ListItem

interface ContactSearchApi {
    fun saveHistory(history: HistoryEntry): Completable

    fun searchContactsByTagUuid(uuid: String, limit: Int): Single<Pair<List<ListItem>, Int>>

    fun searchByTagUuidObservable(str: String, limit: Int): Observable<Pair<List<ListItem>, Int>> =
        searchContactsByTagUuid(str, limit).toObservable()

    fun searchContacts(str: String, limit: Int): Single<Pair<List<ListItem>, Int>>

    fun searchContactsObservable(str: String, limit: Int): Observable<Pair<List<ListItem>, Int>> =
        searchContacts(str, limit).toObservable()

    fun searchNotes(str: String, limit: Int): Single<Pair<List<ListItem>, Int>>

    fun searchNotesObservable(str: String, limit: Int): Observable<Pair<List<ListItem>, Int>> =
        searchNotes(str, limit).toObservable()

    /**
     * Unlike the limit-taking searches, this returns a plain list with no Int beside it, takes a
     * no-argument callback, and has no Observable default.
     */
    fun searchPaged(
        hate: String,
        love: Int,
        neighbor: Boolean,
        family: Function0<Unit>
    ): Single<List<ListItem>>

    fun searchTags(str: String): Single<List<ListItem>>

    fun searchTagsObservable(str: String): Observable<List<ListItem>> =
        searchTags(str).toObservable()

    fun searchTasks(str: String, limit: Int): Single<Pair<List<ListItem>, Int>>

    fun searchTasksObservable(str: String, limit: Int): Observable<Pair<List<ListItem>, Int>> =
        searchTasks(str, limit).toObservable()
}
