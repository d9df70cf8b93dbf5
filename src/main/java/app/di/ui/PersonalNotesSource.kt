/*
 * Supplies personal note rows as a stream of complete lists.
 */
package app.di.ui

import io.reactivex.Observable

interface PersonalNotesSource {
    fun getUserNotes(): Observable<List<PersonalNoteItem>>
}
