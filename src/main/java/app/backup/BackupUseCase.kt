/*
 * Copies a named database into private storage and, when that yields a URI, uploads it as a
 * multipart "file" part under the stored session id, then deletes the copy. Control runs from
 * backupDatabase to handleExportResult to uploadBackup, which builds the part, sends it through
 * uploadPart and deletes the local copy only after the upload completes. Errors that isIoException
 * accepts reach the subscriber; any other error ends the chain as a plain completion.
 */
package app.backup

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import app.account2.retryCompletableOnNetworkError
import app.context.di.UserStorage
import app.logging.AppLogger
import app.navigation.ScreenKey
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import app.util2.isIoException
import io.reactivex.Completable
import io.reactivex.Single
import java.io.FileNotFoundException
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class BackupUseCase(
    private val context: Context,
    private val backupApi: BackupApi,
    private val backup: BackupSharer,
    private val userSettings: UserStorage,
) {

    /**
     * Deletion failures are logged and never thrown, so a failed delete cannot fail the backup
     * chain; file URIs are deleted through File, other URIs through DocumentFile.
     */
    private fun deleteFile(context: Context, url: String) {
        try {
            val uri = url.toUri()
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                url.toUri().toFile().delete()
            } else {
                val documentFile = DocumentFile.fromSingleUri(context, uri)
                documentFile?.delete()
            }
        } catch (e: Exception) {
            AppLogger.Default.logError("Backup", "deleteFile: Error", e)
        }
    }

    /**
     * toFile accepts only file-scheme URIs, hence the branch: a file must exist and keeps its own
     * name, while any other URI is streamed under the fixed name backup.zip.
     */
    private fun buildFilePart(url: String): MultipartBody.Part {
        val uri = url.toUri()
        return if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val file = uri.toFile()
            if (file.exists().not()) {
                throw FileNotFoundException()
            }
            MultipartBody.Part.createFormData("file", file.name, file.asRequestBody())
        } else {
            MultipartBody.Part.createFormData(
                "file",
                "backup.zip",
                InputStreamRequestBody(context, uri),
            )
        }
    }

    private fun getUserToken(): String {
        return userSettings.sessionId
    }

    /**
     * fromAction defers the delete until subscription; with remove false the Completable just
     * completes.
     */
    private fun createDeleteCompletable(remove: Boolean, url: String): Completable {
        return Completable.fromAction { if (remove) deleteFile(context, url) }
    }

    /**
     * Building the part inside fromCallable turns a thrown FileNotFoundException into an error
     * signal, and andThen subscribes the delete only after the upload completes, so a failed
     * upload leaves the copy in place; onErrorResumeNext covers building, upload and delete alike.
     */
    private fun uploadBackup(
        url: String,
        retryCount: Int = 3,
        deleteOnSuccess: Boolean = true,
    ): Completable = Single.fromCallable { buildFilePart(url) }
        .flatMapCompletable { uploadPart(retryCount, it) }
        .andThen(createDeleteCompletable(deleteOnSuccess, url))
        .onErrorResumeNext { handleUploadError(it) }

    /**
     * getUserToken is read once, when this method runs, so any resubscription made by
     * retryCompletableOnNetworkError reuses the same token and part.
     */
    private fun uploadPart(retryCount: Int, fileBody: MultipartBody.Part): Completable {
        return (
            backupApi.uploadBackup(getUserToken(), fileBody)
                .doOnSubscribe {
                    AppLogger.Default.logDebug(
                        ScreenKey.BACKUP.name,
                        "backupApi.upload OnSubscribe",
                    )
                }
                .doOnError {
                    AppLogger.Default.logDebug(
                        ScreenKey.BACKUP.name,
                        "backupApi.upload OnError $it",
                    )
                }
        ).retryCompletableOnNetworkError(context, retryCount)
    }

    // Only IO errors are passed on; any other failure completes silently.
    private fun handleUploadError(throwable: Throwable): Completable {
        return if (isIoException(throwable)) {
            Completable.error(throwable)
        } else {
            Completable.complete()
        }
    }

    private fun exportDatabaseFile(dbName: String): Optional<Uri> {
        return backup.copyToPrivateStorage(dbName).toOptional()
    }

    private fun handleExportResult(result: Optional<Uri>): Completable {
        return when (result) {
            is Some -> uploadBackup(result.value.toString())
            None -> Completable.complete()
        }
    }

    /**
     * fromCallable defers the copy until subscription; an exception thrown while copying fails the
     * result directly, because handleUploadError wraps only the upload.
     */
    fun backupDatabase(dbName: String): Completable {
        return Single.fromCallable { exportDatabaseFile(dbName) }
            .flatMapCompletable { handleExportResult(it) }
    }

    companion object {
    }
}
