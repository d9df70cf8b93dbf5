/*
 * Retrofit endpoint that posts one backup file as multipart data with an Authorization header; the
 * Completable completes or errors with the request.
 */
package app.backup

import io.reactivex.Completable
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import okhttp3.MultipartBody

interface BackupApi {
    @Multipart
    @POST("/api/v1/backup/device")
    fun uploadBackup(@Header("Authorization") authHeader: String,
                     @Part file: MultipartBody.Part): Completable
}
