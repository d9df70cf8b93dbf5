/*
 * Uploads a local PNG file to a presigned form endpoint and yields the remote photo URL.
 * uploadImage sends the session id as the auth header and asks the caller's getUploadUrl for form
 * fields. uploadFile then shrinks the file in place, posts it as multipart to postUrl, and passes
 * the file id to the caller's confirm step. Last, it optionally deletes the local file. Each
 * network call gets its own retry wrapper, and non-IO failures in the upload stage fall back to
 * the local URL.
 */
package app.upload

import ai.sync.calls.amazon.image.GetUploadUrlRequest
import ai.sync.calls.amazon.image.GetUploadUrlResponse
import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import app.account2.retryCompletableOnNetworkError
import app.account2.retrySingleOnNetworkError
import app.context.di.UserStorage
import app.di4.DebugLogger
import app.util2.isIoException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.FileNotFoundException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AmazonImageUploader(
    private val context: Context,
    private val imageSizeReducer: ImageSizeReducer,
    private val userSettings: UserStorage,
    private val amazonUploadApi: AmazonUploadApi
) {

    /**
     * Emits photo_url on success. A failure of getUploadUrl, a missing file or a photo_url without
     * a path segment ends in an error. Other errors after the URL was obtained either propagate,
     * for IO failures, or turn into a success carrying the unchanged local imageUrl.
     */
    fun uploadImage(
        imageUrl: String,
        retryCount: Int = 2,
        remove: Boolean = true,
        getUploadUrl: (authHeader: String, request: GetUploadUrlRequest) -> Single<GetUploadUrlResponse>,
        confirmUpload: (authHeader: String, fileUrl: String) -> Completable
    ) =
            userSettings.sessionId.let { authHeader ->
                getUploadUrl(
                    authHeader,
                    GetUploadUrlRequest("image/png")
                )
                    .retrySingleOnNetworkError(context, retryCount)
                    .doOnSuccess { logUploadUrl(it) }
                    .flatMap { uploadFile(imageUrl, "image/png", retryCount, confirmUpload, authHeader, remove, it) }
                    .doOnSuccess { logUploadSuccess(it) }
                    .doOnError { logUploadError(it) }
            }

    private fun reduceImage(imageUrl: String) {
        imageSizeReducer.reduceImageSize(Uri.parse(imageUrl))
    }

    private fun logUploadUrl(it: GetUploadUrlResponse) {
        DebugLogger.instance.logInfo("Amazon", "uploadToAmazon: Got uploading url :${it}")
    }

    private fun getPhotoUrl(response: GetUploadUrlResponse) = response.photo_url

    /**
     * Emits url after the optional local delete; a failed delete is only logged, so the url is
     * still emitted.
     */
    private fun confirmUpload(remove: Boolean, imageUrl: String, url: String): SingleSource<out String> {
        return deleteImageCompletable(remove, imageUrl).toSingleDefault(url)
    }

    /**
     * Callers may therefore receive a local file URI instead of a remote URL, and must tell the
     * two apart.
     */
    private fun onUploadError(imageUrl: String, th: Throwable): SingleSource<out String> {
        return if (isIoException(th)) Single.error(th) else Single.just(imageUrl)
    }

    private fun logUploadSuccess(it: String) {
        DebugLogger.instance.logInfo("Amazon", "uploadToAmazon: Success: $it")
    }

    private fun logUploadError(it: Throwable) {
        DebugLogger.instance.logErrorMessage("Amazon", "uploadToAmazon: Error: $it")
    }

    private fun uploadFile(
        imageUrl: String,
        mimeType: String,
        retryCount: Int,
        confirm: (authHeader: String, fileUrl: String) -> Completable,
        authHeader: String,
        remove: Boolean,
        response: GetUploadUrlResponse
    ): Single<String> {
        // toFile accepts only file-scheme URIs; any other scheme throws, and the enclosing flatMap
        // turns that into an error of the returned Single.
        val file = Uri.parse(imageUrl).toFile()
        if (!file.exists())
            return Single.error(FileNotFoundException("URL: $imageUrl"))

        val mediaType = mimeType.toMediaTypeOrNull()
        val requestFile = file.asRequestBody(mediaType)
        val filePart = MultipartBody.Part.createFormData(
            "file",
            file.name, requestFile
        )

        // The confirm call is keyed by the last path segment of photo_url; for example, a path
        // ending in /u/42/photo.png gives photo.png.
        val fileId = Uri.parse(response.photo_url).lastPathSegment ?: return Single.error(
            IllegalStateException("No fileId")
        )

        // The reduction runs on subscription and before the upload. asRequestBody reads the file
        // when the body is written, so the shrunk file is what gets sent. Each retry wrapper
        // covers only its own call, so a retried upload does not reduce the image again.
        return Completable.fromAction { reduceImage(imageUrl) }.andThen(
                    amazonUploadApi.uploadForm(
                                response.postParams.params.key.toRequestBody(MultipartBody.FORM),
                        response.postParams.params.acl.toRequestBody(MultipartBody.FORM),
                                mimeType.toRequestBody(MultipartBody.FORM),
                                response.postParams.params.successActionStatus.toRequestBody(MultipartBody.FORM),
                                response.postParams.params.x_amz_algorithm.toRequestBody(MultipartBody.FORM),
                                response.postParams.params.x_amz_credential.toRequestBody(MultipartBody.FORM),
                                response.postParams.params.x_amz_date.toRequestBody(MultipartBody.FORM),
                                response.postParams.params.policyBase64.toRequestBody(MultipartBody.FORM),
                                response.postParams.params.x_amz_signature.toRequestBody(MultipartBody.FORM),
                        filePart,
                        response.postUrl
                    ).retryCompletableOnNetworkError(
                        context,
                        retryCount
                    )
        ).andThen(confirm(authHeader, fileId).retryCompletableOnNetworkError(context, retryCount))
            .toSingle { getPhotoUrl(response) }
            .flatMap { confirmUpload(remove, imageUrl, it) }
            .onErrorResumeNext { onUploadError(imageUrl, it) }
    }

    /**
     * Deferred until subscription; when remove is false the action does nothing and just
     * completes.
     */
    private fun deleteImageCompletable(
        remove: Boolean,
        imageUrl: String
    ) = Completable.fromAction { if (remove) deleteImage(imageUrl) }

    companion object {
        /**
         * Any exception here is logged as a warning and not rethrown, and a false result from
         * delete is ignored.
         */
        private fun deleteImage(imageUrl: String) {
            try {
                Uri.parse(imageUrl).toFile().delete()
            } catch (e: Exception) {
                DebugLogger.instance.logWarning(
                    "Amazon",
                    "deleteImage: Error",
                    e
                )
            }
        }
    }
}
