/*
 * Saves a business card remotely and then locally. First the server card for the workspace is
 * fetched, and a 404 counts as absent. Next the images are uploaded, and the card goes through the
 * API's update call if a remote card exists or its create call otherwise. The response token is
 * copied onto the card, which the repository then saves. The result is what the repository yields
 * for that workspace, subscribed on IO.
 */
package app.businesscard5

import ai.sync.calls.businesscard.data.CreateBusinessCardResponse
import ai.sync.calls.businesscard.data.remote.model.BusinessCardDC
import ai.sync.calls.businesscard.data.remote.model.BusinessCardResponseDC
import android.content.Context
import android.net.Uri
import app.account2.retrySingleOnNetworkError
import app.businesscard.mapper.BusinessCardMapper
import app.businesscard2.BusinessCard
import app.businesscard2.BusinessCardApi
import app.businesscard3.BusinessCardRepository
import app.businesscard4.BusinessCardImageUploader
import app.context.di.UserStorage
import app.util2.PhoneFormatter
import app.util2.subscribeSingleOnIo
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.gojuno.koptional.Optional

class BusinessCardUploader(
    private val context: Context,
    private val userSettings: UserStorage,
    private val businessCardApi: BusinessCardApi,
    private val repository: BusinessCardRepository,
    private val uploadImagesUseCase: BusinessCardImageUploader,
    private val phoneNumberHelper: PhoneFormatter,
) {

    /**
     * The returned Single emits only after the remote and local saves have completed.
     */
    fun saveCard(card: BusinessCard): Single<Optional<BusinessCard>> = saveCardWithImages(card)

    private fun saveCardWithImages(card: BusinessCard): Single<Optional<BusinessCard>> {
        // The steps run strictly in sequence, so the repository read happens after
        // saveBusinessCard completes. Any failure in an earlier step skips the read and fails the
        // Single.
        return getRemoteCard2(card.workspaceId)
            .flatMapCompletable { saveRemoteCard(card, it) }
            .andThen(repository.observeBusinessCard(card.workspaceId))
            .subscribeSingleOnIo()
    }

    private fun saveRemoteCard(card: BusinessCard, remote: Optional<BusinessCardResponseDC>): Completable {
        val workspaceId = card.workspaceId
        // Some means the server already has a card. Both branches upload images first and differ
        // only in which API call follows.
        return when (remote) {
            is Some -> uploadImages(card)
                .flatMap { createRemoteCard(card, workspaceId, it) }
                .flatMapCompletable { repository.saveBusinessCard(it) }
            None -> uploadImages(card)
                .flatMap { updateRemoteCard(card, workspaceId, it) }
                .flatMapCompletable { repository.saveBusinessCard(it) }
        }
    }

    private fun createRemoteCard(
        card: BusinessCard,
        workspaceId: String,
        cardWithImages: BusinessCard,
    ): Single<BusinessCard> {
        val dc: BusinessCardDC = BusinessCardMapper.toBusinessCardDC(cardWithImages, card.mode, phoneNumberHelper)
        // Used when a remote card exists. It sends through updateBusinessCard and keeps the
        // response token on the image-updated copy.
        return businessCardApi
            .updateBusinessCard(getUserId(), workspaceId, dc)
            .map { response: CreateBusinessCardResponse -> cardWithImages.copy(token = response.token, mode = card.mode) }
    }

    private fun updateRemoteCard(
        card: BusinessCard,
        workspaceId: String,
        cardWithImages: BusinessCard,
    ): Single<BusinessCard> {
        val dc: BusinessCardDC = BusinessCardMapper.toBusinessCardDC(cardWithImages, card.mode, phoneNumberHelper)
        // Used when no remote card exists. It sends through createBusinessCard and stores the
        // returned token the same way.
        return businessCardApi
            .createBusinessCard(getUserId(), workspaceId, dc)
            .map { response: CreateBusinessCardResponse -> cardWithImages.copy(token = response.token, mode = card.mode) }
    }

    /**
     * Wraps the response in Optional. A 404 becomes None, other errors propagate, and
     * retrySingleOnNetworkError with 1 then wraps the whole chain.
     */
    fun getRemoteCard2(workspaceId: String): Single<Optional<BusinessCardResponseDC>> {
        return businessCardApi.getBusinessCard(getUserId(), workspaceId)
            .map<Optional<BusinessCardResponseDC>> { Optional.toOptional(it) }
            .onErrorResumeNext {
                // a missing remote card is reported as 404
                if (it is HttpException && it.code() == 404) {
                    Single.just(None)
                } else {
                    Single.error(it)
                }
            }
            .retrySingleOnNetworkError(context, 1)
    }

    /**
     * Both callbacks passed to the uploader complete immediately. Missing or blank URLs become
     * null, so the card loses any earlier URI. For example, (Some(""), None) yields logoUri = null
     * and backgroundUri = null.
     */
    private fun uploadImages(card: BusinessCard): Single<BusinessCard> {
        return uploadImagesUseCase.uploadImages(
            card,
            { Completable.complete() },
            { Completable.complete() }
        ).map { images: Pair<Optional<String>, Optional<String>> ->
            val logoUri = images.first.toNullable()
                ?.takeIf { it.isNotBlank() }
                ?.let { Uri.parse(it) }
            val backgroundUri = images.second.toNullable()
                ?.takeIf { it.isNotBlank() }
                ?.let { Uri.parse(it) }
            card.copy(logoUri = logoUri, backgroundUri = backgroundUri)
        }
    }

    /**
     * The session id serves as the user id in every API call.
     */
    private fun getUserId(): String = userSettings.sessionId
}
