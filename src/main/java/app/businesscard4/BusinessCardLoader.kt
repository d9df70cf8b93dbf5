/*
 * Declares loading one workspace's business card, reported as a Completable.
 */
package app.businesscard4

import io.reactivex.Completable

interface BusinessCardLoader {

    fun loadCard(workspaceId: String): Completable

}
