/*
 * Pushes a locally edited business card to the server and then reads the stored card back from the
 * repository. Each push first asks the server whether a card exists for the workspace, saves the
 * card locally and uploads its images. It then maps the card to the remote model, updates or
 * creates the remote card, and stores the token from the response. syncCard keeps the server's
 * existing mode, or uses preview when creating, while syncCardWithRemoteForWorkspace sends the
 * stored card in publish mode. The local save comes before the upload, and the repository read
 * runs only after the token is stored.
 */
package app.businesscard5

import ai.sync.calls.businesscard.data.CreateBusinessCardResponse
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.remote.model.BusinessCardDC
import ai.sync.calls.businesscard.data.remote.model.BusinessCardResponseDC
import ai.sync.calls.businesscard.domain.card.NoBusinessCardException
import android.content.Context
import android.net.Uri
import app.account2.retrySingleOnNetworkError
import io.reactivex.Completable
import io.reactivex.Single
import app.util2.PhoneFormatter
import app.util2.subscribeSingleOnIo
import app.context.di.UserStorage
import app.businesscard2.BusinessCard
import app.businesscard2.BusinessCardApi
import app.businesscard3.BusinessCardRepository
import retrofit2.HttpException
import app.businesscard.mapper.BusinessCardMapper
import app.businesscard4.BusinessCardImageUploader
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some

class BusinessCardSaver(
    private val context: Context,
    private val userSettings: UserStorage,
    private val businessCardApi: BusinessCardApi,
    private val repository: BusinessCardRepository,
    private val uploadImagesUseCase: BusinessCardImageUploader,
    private val phoneNumberHelper: PhoneFormatter
) {
    fun syncCard(card: BusinessCard): Single<Optional<BusinessCard>> {
        return syncRemoteCard(card)
    }

    private fun syncRemoteCard(
        card: BusinessCard,
        onLogoUploaded: (String) -> Unit = {}
    ): Single<Optional<BusinessCard>> {
        // andThen subscribes to the repository read only after the whole push completes, so the
        // emitted card reflects the token just stored; any failure along the way skips the read
        // and errors the Single.
        return getRemoteCard(card.workspaceId)
            .flatMapCompletable { pushCardRemote(card, onLogoUploaded, it) }
            .andThen(repository.observeBusinessCard(card.workspaceId))
            .subscribeSingleOnIo()
    }

    private fun pushCardRemote(
        card: BusinessCard,
        onLogoUploaded: (String) -> Unit,
        remote: Optional<BusinessCardResponseDC>,
    ): Completable {
        val workspaceId = card.workspaceId
        // An existing remote card is updated with its current server mode kept, and a missing one
        // is created in preview mode. Both branches save locally and upload images before calling
        // the server.
        return when (remote) {
            is Some -> repository.saveBusinessCard(card)
                .andThen(uploadImages(card, onLogoUploaded))
                .map { buildCardWithRemoteMode(remote, it) }
                .flatMap { updateCardRemoteWithMode(workspaceId, it) }
                .flatMapCompletable { linkTokenAfterCreate(workspaceId, it) }

            None -> repository.saveBusinessCard(card)
                .andThen(uploadImages(card, onLogoUploaded))
                .map { buildPreviewCard(it) }
                .flatMap { createCardRemote(workspaceId, it) }
                .flatMapCompletable { linkCreatedCardToken(workspaceId, it) }
        }
    }

    private fun getRemoteCard(workspaceId: String): Single<Optional<BusinessCardResponseDC>> {
        // Converts the server reply to Optional. Only an HTTP 404 becomes None; every other error,
        // including other HTTP codes, stays an error and goes on to retrySingleOnNetworkError.
        return businessCardApi.getBusinessCard(sessionId(), workspaceId)
            .map { Optional.toOptional(it) }
            .onErrorResumeNext {
                // A 404 means the card does not exist on the server yet
                if (it is HttpException && it.code() == 404) {
                    Single.just(None)
                } else {
                    Single.error(it)
                }
            }
            .retrySingleOnNetworkError(context, 1)
    }

    private fun sessionId(): String {
        return userSettings.sessionId
    }

    private fun uploadImages(
        card: BusinessCard,
        onLogoUploadedSyncCallback: (String) -> Unit
    ): Single<BusinessCard> {
        // The logo callback first stores the uploaded logo URL in the repository and only then
        // runs the caller's callback, so the callback runs after the URL is saved.
        return uploadImagesUseCase.uploadImages(card, { logoUrl ->
            repository
                .setCardUrl(card.workspaceId, logoUrl)
                .andThen(Completable.fromAction {
                    onLogoUploadedSyncCallback(logoUrl)
                })
        })
            .map { (logo, background) ->
                val logoUri = logo.toNullable()?.takeIf { it.isNotBlank() }?.let(Uri::parse)
                val backgroundUri = background.toNullable()?.takeIf { it.isNotBlank() }?.let(Uri::parse)
                card.copy(
                    logoUri = logoUri,
                    backgroundUri = backgroundUri
                )
            }
    }

    private fun buildCardWithRemoteMode(remoteCard: Some<BusinessCardResponseDC>, card: BusinessCard): BusinessCardDC {
        // The server's mode value must map to a Mode; if Mode.fromValue returns null, !! throws
        // and the sync Single fails.
        val cardMode = Mode.fromValue(remoteCard.toNullable().mode)!!
        return BusinessCardMapper.toBusinessCardDC(card, cardMode, phoneNumberHelper)
    }

    private fun buildPreviewCard(card: BusinessCard): BusinessCardDC {
        return BusinessCardMapper.toBusinessCardDC(card, Mode.PREVIEW, phoneNumberHelper)
    }

    private fun updateCardRemoteWithMode(workspaceId: String, card: BusinessCardDC): Single<CreateBusinessCardResponse> {
        return businessCardApi.updateBusinessCard(sessionId(), workspaceId, card)
    }

    private fun createCardRemote(workspaceId: String, card: BusinessCardDC): Single<CreateBusinessCardResponse> {
        return businessCardApi.createBusinessCard(sessionId(), workspaceId, card)
    }

    /**
     * Stores the returned token without a mode, unlike linkPublishedCardToken, which also passes
     * PUBLISH.
     */
    private fun linkTokenAfterCreate(workspaceId: String, response: CreateBusinessCardResponse): Completable {
        return repository.setCardToken(workspaceId, response.token)
    }

    private fun linkCreatedCardToken(workspaceId: String, response: CreateBusinessCardResponse): Completable {
        return repository.setCardToken(workspaceId, response.token)
    }

    fun syncCardWithRemoteForWorkspace(workspaceId: String): Single<Optional<BusinessCard>> {
        return getCardSync(workspaceId)
    }

    /**
     * Starts from the local stored copy, not from caller data. With no stored card, the Single
     * fails with NoBusinessCardException before any network call; otherwise the stored card is
     * published. subscribeSingleOnIo is applied here rather than inside publishCard.
     */
    private fun getCardSync(workspaceId: String): Single<Optional<BusinessCard>> {
        return repository.observeBusinessCard(workspaceId)
            .flatMap(::syncFromRemoteResult)
            .subscribeSingleOnIo()
    }

    private fun syncFromRemoteResult(it: Optional<BusinessCard>): Single<Optional<BusinessCard>> {
        return when (it) {
            is Some -> publishCard(it.toNullable())
            None -> Single.error(NoBusinessCardException)
        }
    }

    // Pushes the local card to the server in publish mode
    private fun publishCard(
        card: BusinessCard,
        onLogoUploaded: (String) -> Unit = {}
    ): Single<Optional<BusinessCard>> {
        return getRemoteCard(card.workspaceId)
            .flatMapCompletable { publishCardRemote(card, onLogoUploaded, it) }
            .andThen(repository.observeBusinessCard(card.workspaceId))
    }

    private fun publishCardRemote(
        card: BusinessCard,
        onLogoUploaded: (String) -> Unit,
        remote: Optional<BusinessCardResponseDC>,
    ): Completable {
        val workspaceId = card.workspaceId
        // Both branches send the card in PUBLISH mode whether or not the server already had one.
        // They differ only in update versus create, and both store the token with PUBLISH mode.
        return when (remote) {
            is Some -> repository.saveBusinessCard(card)
                .andThen(uploadImages(card, onLogoUploaded))
                .map { buildPublishCard(it) }
                .flatMap { updateCardRemoteWithMode(workspaceId, it) }
                .flatMapCompletable { linkPublishedCardToken(workspaceId, it) }

            None -> repository.saveBusinessCard(card)
                .andThen(uploadImages(card, onLogoUploaded))
                .map { buildPublishCard(it) }
                .flatMap { createCardRemote(workspaceId, it) }
                .flatMapCompletable { linkPublishedCardToken(workspaceId, it) }
        }
    }

    private fun buildPublishCard(card: BusinessCard): BusinessCardDC {
        return BusinessCardMapper.toBusinessCardDC(card, Mode.PUBLISH, phoneNumberHelper)
    }

    private fun linkPublishedCardToken(workspaceId: String, response: CreateBusinessCardResponse): Completable {
        return repository.setCardTokenForMode(workspaceId, response.token, Mode.PUBLISH)
    }
}
