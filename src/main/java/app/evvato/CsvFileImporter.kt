/*
 * Uploads a CSV file picked through a content Uri, matches the server's parsed columns against
 * stored custom fields, and later confirms the import with the chosen column mapping. The result
 * of importFile is the UploadFileResult that submitUpload takes back, so the two run in that
 * order. Both send the current session and workspace ids. isValidFile is a separate size check
 * made before upload.
 */
package app.evvato

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import analytics.AnalyticsTracker
import app.context.di.UserStorage
import app.contacts.remote.ColumnDC
import app.contacts.remote.ConfirmImportDC
import app.contacts.remote.UploadFileResponse
import app.customfield.data.CustomFieldStore
import app.log.DebugLog
import app.navigation.ScreenKey
import app.workspace2.WorkspacePreferences
import quamelix.CsvImportApi
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

class CsvFileImporter(
  private val syncApi: CsvImportApi,
  private val userSettings: UserStorage,
  private val csvFieldMapper: UploadFileMapper,
  private val analyticsTracker: AnalyticsTracker,
  private val context: Context,
  private val workspaceManager: WorkspacePreferences,
  private val customFieldRepository: CustomFieldStore,
  ) {

  fun importFile(uri: Uri): Single<UploadFileResult> {

    return Single
      .fromCallable {
        DebugLog.log(ScreenKey.IMPORT_CSV) { "sendFile uri $uri" }
        val mediaType = "*/*".toMediaTypeOrNull()!!
        val contentResolver = context.contentResolver
        val fileBody = UriRequestBody( mediaType, uri, contentResolver)
        // The server gets the part under form field "file" with a fixed file name, not the picked
        // file's own name.
        MultipartBody.Part.createFormData("file", "file.name", fileBody)
      }
      .flatMap { fileBody ->

        syncApi.uploadContacts(
          authHeader = userSettings.sessionId,
          workspaceID = workspaceManager.workspaceId,
          file = fileBody,
        )
          .doOnSubscribe {
            // Tracked as soon as the upload call is subscribed, so it is sent even when the upload
            // later fails.
            analyticsTracker.trackEvent(
              "import_csv_file_upload_started",
            )
          }
      }
      .flatMap { uploadResult ->

        customFieldRepository.getAll().map { customFields ->
          csvFieldMapper.mapUploadFile(
            uploadFileDC = uploadResult,
            customFields = customFields,
          )
        }
      }
  }

  fun submitUpload(uploadFileResult: UploadFileResult): Single<UploadFileResponse> {
    val userSession = userSettings.sessionId
    val workspaceId = workspaceManager.workspaceId

    val response = syncApi
      .confirmImport(
        authHeader = userSession,
        workspaceID = workspaceId,
        confirmImportRequest = ConfirmImportDC(
          fileId = uploadFileResult.fileId,
          columns = uploadFileResult.fields.map { column ->

            val columnName = (column.mappedValue as? ContactItem)?.displayName()
              ?: (column.mappedValue as? CustomCsvField)?.customField?.name

            ColumnDC(
              index = column.index,
              name = column.fieldName,
              exampleValue = column.exampleValue,
              contactAttr = columnName,
            )
          },
          tagName = uploadFileResult.tagName,
          boardColumnId = uploadFileResult.boardColumnId,
        ),
      )

    return response
  }

  fun isValidFile(uri: Uri): Boolean {

    try {

      // When no cursor is returned, the size cannot be read and the file is accepted.
      val cursor = context.contentResolver.query(uri, null, null, null, null) ?: return true

      return cursor.use {
        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)

        DebugLog.log(ScreenKey.IMPORT_CSV) { "cursor $it" }
        DebugLog.log(ScreenKey.IMPORT_CSV) { "cursor columnNames ${it.getColumnNames().toList()}" }


        it.moveToFirst()

        val size = it.getLong(sizeIndex)
        DebugLog.log(ScreenKey.IMPORT_CSV) { "validateFile size $size" }

        // The comparison is strict: a file of 5242880 bytes is rejected, while one of 5242879
        // bytes passes.
        size < MAX_FILE_SIZE
      }
    } catch (e: Exception) {
      DebugLog.logError(ScreenKey.IMPORT_CSV, { "validateFile error" }, e)
      return true
    }
  }

  companion object {

    // 5MB
    private const val MAX_FILE_SIZE = 5242880
  }

}
