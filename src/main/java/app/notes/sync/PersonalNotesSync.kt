/*
 * Contract for a notes sync that reports only completion or failure.
 */
package app.notes.sync

import io.reactivex.Completable

interface PersonalNotesSync {
    fun sync(): Completable
}
