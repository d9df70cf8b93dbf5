/*
 * Contract for loading the messages of one workspace, given its id, as a Completable.
 */
package app.di.repository

import io.reactivex.Completable

interface MessageLoader {
    fun loadMessages(workspaceId: String): Completable
}
