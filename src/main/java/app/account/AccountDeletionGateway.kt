/*
 * Completable contract for requesting account deletion, either by URL or directly.
 */
package app.account

import io.reactivex.Completable

interface AccountDeletionGateway {
    fun requestByUrl(url: String): Completable
    fun requestDeletion(): Completable
}
