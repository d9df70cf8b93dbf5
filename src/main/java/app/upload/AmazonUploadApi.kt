/*
 * Retrofit declaration for one multipart POST to a URL supplied per call. Each presigned policy
 * field is sent as a named part, with the file part last, as form-based S3 POST uploads require.
 */
package app.upload

import io.reactivex.Completable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface AmazonUploadApi {
    /**
     * With Retrofit's RxJava adapter, the Completable completes on a 2xx response and ignores the
     * body; other statuses arrive as errors.
     */
    @Multipart
    @POST
    fun uploadForm(
            @Part("key") key: RequestBody,
            @Part("acl") acl: RequestBody,
            @Part("Content-Type") contentType: RequestBody,
            @Part("success_action_status") successActionStatus: RequestBody,
            @Part("X-Amz-Algorithm") amzAlgorithm: RequestBody,
            @Part("X-Amz-Credential") amzCredential: RequestBody,
            @Part("X-Amz-Date") amzDate: RequestBody,
            @Part("Policy") policy: RequestBody,
            @Part("x-amz-signature") amzSignature: RequestBody,
            @Part file: MultipartBody.Part,
            @Url fullUrl: String
    ): Completable
}
