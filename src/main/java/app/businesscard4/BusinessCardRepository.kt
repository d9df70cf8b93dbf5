/*
 * Repository side of loading one workspace's business card as a Completable.
 */
package app.businesscard4

import io.reactivex.Completable

interface BusinessCardRepository {

    fun loadCard(workspaceId: String): Completable

}
