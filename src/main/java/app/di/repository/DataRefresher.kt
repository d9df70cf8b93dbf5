/*
 * Declares a single refresh operation whose completion or failure is reported as a Completable.
 */
package app.di.repository

import io.reactivex.Completable

interface DataRefresher {
    fun refresh(): Completable
}
