/*
 * Contract for business cards keyed by workspace id: saving, reading, deleting and updating token,
 * mode and URL fields one at a time. Each call returns an Rx type that does the work when
 * subscribed.
 */
package app.businesscard3

import ai.sync.calls.businesscard.data.Mode
import app.businesscard2.BusinessCard
import com.gojuno.koptional.Optional as Optional2
import io.reactivex.Completable
import io.reactivex.Single

interface BusinessCardRepository {

    fun saveBusinessCard(card: BusinessCard): Completable
    fun observeBusinessCard(workspaceId: String): Single<Optional2<BusinessCard>>

    fun setCardToken(workspaceId: String, token: String?): Completable

    fun setCardTokenForMode(workspaceId: String, token: String?, mode: Mode): Completable

    fun setCardUrl(workspaceId: String, url: String?): Completable

    fun setCardPublicUrl(workspaceId: String, url: String?): Completable

    fun deleteBusinessCard(workspaceId: String): Completable
}
