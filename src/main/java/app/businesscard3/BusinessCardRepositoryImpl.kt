/*
 * Stores business cards through BusinessCardDao, mapping models to DTOs with BusinessCardMapper on
 * save and back again on read. Each setter forwards a single update for one workspace id, and
 * reads wrap the DAO's Maybe as an Optional.
 */
package app.businesscard3

import ai.sync.calls.businesscard.data.Mode
import app.businesscard2.BusinessCard
import com.gojuno.koptional.Optional as Optional2
import app.util2.mapMaybeToOptional
import io.reactivex.Completable
import io.reactivex.Single

class BusinessCardRepositoryImpl(
    private val dao: BusinessCardDao,
) : BusinessCardRepository {

    override fun saveBusinessCard(card: BusinessCard): Completable {
        // Both the mapping and insertOrUpdate run only when the Completable is subscribed, so a
        // mapping failure surfaces as an error of that Completable.
        return Single.just(card).map { BusinessCardMapper.toDto(it) }.flatMapCompletable {
            Completable.fromAction {
                dao.insertOrUpdate(it)
            }
        }
    }

    override fun observeBusinessCard(workspaceId: String): Single<Optional2<BusinessCard>> {
        return dao.findByWorkspaceId(workspaceId)
            .map { BusinessCardMapper.toModel(it) }
            .mapMaybeToOptional()
    }

    override fun setCardToken(workspaceId: String, token: String?): Completable {
        return dao.updateToken(workspaceId, token)
    }

    override fun setCardTokenForMode(
        workspaceId: String,
        token: String?,
        mode: Mode
    ): Completable {
        return dao.updateTokenAndMode(workspaceId, token, mode)
    }

    override fun setCardUrl(workspaceId: String, url: String?): Completable {
        // The URL goes into the DAO's logo URI update, and setCardPublicUrl below goes into the
        // background URI update.
        return dao.updateLogoUri(workspaceId, url)
    }

    override fun setCardPublicUrl(workspaceId: String, url: String?): Completable {
        return dao.updateBackgroundUri(workspaceId, url)
    }

    override fun deleteBusinessCard(workspaceId: String): Completable {
        return dao.delete(workspaceId)
    }
}
