/*
 * Turns a business card's logo and background URIs into hosted image URLs. Each local URI is
 * uploaded through AmazonImageUploader, whose upload-URL and confirmation steps are backed by
 * BusinessCardApi. The resulting URL goes to a callback, which by default writes it to
 * BusinessCardRepository, and is then preloaded into Glide. Remote and null URIs skip all of this,
 * and the two results are zipped into one pair with the logo first.
 */
package app.businesscard4

import ai.sync.calls.amazon.image.GetUploadUrlRequest
import android.content.Context
import app.account2.postToMainThread
import app.businesscard2.BusinessCard
import app.businesscard2.BusinessCardApi
import app.businesscard3.BusinessCardRepository
import app.di4.DebugLogger
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import app.upload.AmazonImageUploader
import app.util2.subscribeSingleOnIo
import com.bumptech.glide.Glide
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import java.io.FileNotFoundException

class BusinessCardImageUploader(
    private val context: Context,
    private val businessCardApi: BusinessCardApi,
    private val amazonImageUploader: AmazonImageUploader,
    private val repository: BusinessCardRepository,
) {
    companion object UrlHelper {
        /**
         * Any string without "http" counts as local, so http and https URLs count as already
         * uploaded, while content or file URIs do not.
         */
        fun String.isLocalUri() = !contains("http")
    }

    /**
     * Each side emits Some(hosted URL) after an upload, the unchanged string for a remote URI, or
     * None when the local file is missing; any other failure on either side fails the whole
     * Single.
     */
    fun uploadImages(
        card: BusinessCard,
        onLogoUploaded: (String) -> Completable = { url ->
            repository.setCardUrl(card.workspaceId, url)
        },
        onBackgroundUriUploaded: (String) -> Completable = { url ->
            repository.setCardPublicUrl(card.workspaceId, url)
        }
    ): Single<Pair<Optional<String>, Optional<String>>> {
        val logoUploadSingle = card.logoUri
            ?.let { uri ->
                uri
                    .toString()
                    .takeIf { it.isLocalUri() }
                    ?.let {
                        // The callback must complete before preloading starts, so a failed
                        // repository write fails this side and skips the preload.
                        uploadImage(uri.toString())
                            .flatMap { amazonUrl -> onLogoUploaded(amazonUrl).toSingleDefault(amazonUrl) }
                            .flatMap { amazonUrl -> preloadImage(amazonUrl).toSingleDefault(amazonUrl) }
                            .map { Optional.of(it) }
                            .onErrorResumeNext {
                                // A missing local file yields None instead of an error, so the
                                // caller can tell it apart from a remote or absent image.
                                if (it is FileNotFoundException) Single.just(None)
                                else Single.error(it)

                            }
                    } ?: Single.just(Optional.of(uri.toString()))
            } ?: Single.just(Optional.of(card.logoUri?.toString()))

        val backgroundUploadSingle = card.backgroundUri
            ?.let { uri ->
                uri
                    .toString()
                    .takeIf { it.isLocalUri() }
                    ?.let {
                        uploadImage(uri.toString())
                            .flatMap { amazonUrl -> onBackgroundUriUploaded(amazonUrl).toSingleDefault(amazonUrl) }
                            .flatMap { amazonUrl -> preloadImage(amazonUrl).toSingleDefault(amazonUrl) }
                            .map { Optional.of(it) }
                            .onErrorResumeNext {
                                if (it is FileNotFoundException) Single.just(None)
                                else Single.error(it)
                            }
                    } ?: Single.just(Optional.of(uri.toString()))
            } ?: Single.just(Optional.of(card.backgroundUri?.toString()))

        // zip waits for both sides and errors as soon as either one errors; each side goes through
        // subscribeSingleOnIo before being combined.
        return Singles
            .zip(logoUploadSingle.subscribeSingleOnIo(), backgroundUploadSingle.subscribeSingleOnIo())
            .doOnSuccess { DebugLogger.instance.logDebug("BusinessCard", "uploadImages success") }
            .doOnError { DebugLogger.instance.logError("BusinessCard", "uploadImages error", it) }
            .doOnSubscribe { DebugLogger.instance.logDebug("BusinessCard", "uploadImages") }
    }

    private fun uploadImage(imageUrl: String): Single<String> {
        // The lambdas only adapt BusinessCardApi's upload-URL request and upload confirmation to
        // the uploader's callbacks; the uploader decides when to call them.
        return amazonImageUploader.uploadImage(
            imageUrl,
            0,
            getUploadUrl = { token: String, request: GetUploadUrlRequest ->
                businessCardApi.requestImageUploadUrl(
                    token,
                    request
                )
            },
            confirmUpload = { token: String, fileId: String ->
                businessCardApi.confirmImageUpload(
                    token,
                    fileId
                )
            }
        )
    }

    private fun preloadImage(amazonUrl: String): Completable {
        // Glide's preload is asynchronous, so this completes once the request is made, not when
        // the image has finished loading.
        return Completable.fromAction { postToMainThread { Glide.with(context).load(amazonUrl).preload() } }
    }
}
