/*
 * Declares the two Retrofit calls of a contact import: a multipart file upload to contacts/import,
 * and a confirmation with a JSON body to contacts/import-confirm. Both send an Authorization
 * header and a workspace-id header, and each returns a Single.
 */
package quamelix

import app.contacts.remote.ConfirmImportDC
import app.contacts.remote.UploadFile
import app.contacts.remote.UploadFileResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import okhttp3.MultipartBody

interface CsvImportApi {

    @Multipart
    @POST("contacts/import")
    fun uploadContacts(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceID: String,
        @Part file: MultipartBody.Part
    ): Single<UploadFile>

    @POST("contacts/import-confirm")
    fun confirmImport(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceID: String,
        @Body confirmImportRequest: ConfirmImportDC
    ): Single<UploadFileResponse>
}
