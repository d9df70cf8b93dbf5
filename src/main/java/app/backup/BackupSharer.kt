/*
 * Packs the app's database files and a serialized snapshot of SharedPreferences into a zip, and
 * prepares that zip for sharing. copyToPrivateStorage writes the zip into an app-private
 * directory. shareBackup first asks for storage permission on pre-Q devices, then writes the zip
 * to the public Downloads folder and wraps it in an ACTION_SEND intent addressed to a fixed
 * support address, with the user's profile in the subject. A denied permission or any error yields
 * an empty Intent. sendIntentSafely starts an intent only if canHandleIntent accepts it.
 */
package app.backup

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import app.context.di.UserStorage
import app.di4.DebugLogger
import app.share.canHandleIntent
import app.util2.canResolveToPackage
import app.util2.isPackageEnabled
import app.util2.subscribeSingleOnIo
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.tbruyelle.rxpermissions2.RxPermissions

class BackupSharer(private val context: Context,
                   private val userSettings: UserStorage,
                   private val sharedPreferences: SharedPreferences) {

    /**
     * Overwrites backups/backup.zip in the app's private directory and returns its file Uri, or
     * null after logging any exception; dbName selects which database files go into the zip.
     */
    fun copyToPrivateStorage(dbName: String): Uri? {
        try {
            DebugLogger.instance.logDebug("Backup", "copyToPrivateStorage ")
            val backupDir = context.getDir("backups", Context.MODE_PRIVATE)
            val dest = File(backupDir, "backup.zip")
            if (dest.exists()) {
                dest.delete()
            }
            dest.createNewFile()
            val destUri = Uri.fromFile(dest)
            // The !! turns a null stream into an exception, which the catch below turns into a
            // null result.
            context.contentResolver.openOutputStream(destUri)!!.use { outputStream ->
                writeBackupZip(outputStream, dbName)
            }
            return destUri
        } catch (e: Exception) {
            DebugLogger.instance.logError("Backup", "copyToPrivateStorage error", e)
        }
        return null
    }

    private fun backupToPublicStorage(): Uri? {
        try {
            DebugLogger.instance.logDebug("Backup", "backupToPublicStorage ")
            // MediaStore.Downloads is available from API 29. Older versions write straight into
            // the public Downloads directory, which is why shareBackup requests
            // WRITE_EXTERNAL_STORAGE there.
            if (Build.VERSION.SDK_INT < 29) {
                val destFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "backup.zip")
                // createNewFile does nothing when the file already exists; FileOutputStream then
                // truncates it, so an older backup.zip gets overwritten.
                destFile.createNewFile()
                val out: OutputStream = FileOutputStream(destFile)
                // Public backups always use the callsai_db database name, unlike
                // copyToPrivateStorage, which takes the name as a parameter.
                writeBackupZip(out, "callsai_db")
                return Uri.fromFile(destFile)
            } else {
                val uri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val dir = Environment.DIRECTORY_DOWNLOADS
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "backup.zip")
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
                // IS_PENDING=1 hides the entry from other apps while the zip is written; it is set
                // back to 0 below so the download becomes visible.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                // If insert returns null, the !! throws, and the catch then returns a null Uri.
                val newUri = context.contentResolver.insert(uri, contentValues)!!
                DebugLogger.instance.logDebug("Backup", "new db uri $newUri")
                context.contentResolver.openOutputStream(newUri)?.use { outputStream -> writeBackupZip(outputStream, "callsai_db") }
                val pendingValues = ContentValues()
                pendingValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context.contentResolver.update(newUri, pendingValues, null, null)
                return newUri
            }
        } catch (e: Exception) {
            DebugLogger.instance.logError("Backup", "copyDBToExternalStorage error", e)
        }
        return null
    }

    /**
     * Emits a ready share intent, or an empty Intent when permission is denied or any step fails,
     * because onErrorReturn keeps errors from reaching the caller.
     */
    fun shareBackup(rxPermissions: RxPermissions): Single<Intent> {
        return requestPermissionsIfNeeded(rxPermissions)
                .flatMap { granted -> if (granted) buildShareIntent() else Single.just(Intent()) }
                .onErrorReturn { Intent() }
    }

    private fun isLegacyStorage() =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    /**
     * Only pre-Q devices need the runtime write permission; take(1).singleOrError uses the first
     * result of the request.
     */
    private fun requestPermissionsIfNeeded(rxPermissions: RxPermissions): Single<Boolean> {
        return if (isLegacyStorage()) {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .take(1).singleOrError()
        } else {
            Single.just(true)
        }
    }

    /**
     * The zip is written inside fromCallable, so the disk work happens only when the Single is
     * subscribed, on the scheduler that subscribeSingleOnIo sets.
     */
    private fun buildShareIntent(localEmail: String = "backup@mail.example"): Single<Intent> =
            Single.fromCallable {
                val shareIntent: Intent = buildBackupIntent(localEmail)
                return@fromCallable shareIntent
            }.subscribeSingleOnIo()

    /**
     * A missing profile email or name shows up as "#". For example, no profile gives the subject
     * "Sending Backup [#:#]". A null backup Uri falls back to an empty Intent.
     */
    private fun buildBackupIntent(localEmail: String): Intent {
        val backupUri = backupToPublicStorage()
        val profile = userSettings.getProfile()
        val formAddress = profile?.email ?: "#"
        val fullName = profile?.fullName ?: "#"
        val feedbackSubject = "Sending Backup [$formAddress:$fullName]"
        return backupUri?.let { uri ->
            createIntentForUri(uri, localEmail,
                    feedbackSubject, "Support")
        } ?: Intent()
    }

    /**
     * Passes createIntentChooser=false, so the ACTION_SEND intent comes back directly, not wrapped
     * in a chooser.
     */
    private fun createIntentForUri(uri: Uri,
                                   email: String,
                                   subject: String?,
                                   message: String): Intent? {
        return buildSendIntent(context, uri, "application/*", email, subject,
                message, false)
    }

    /**
     * Zips every regular file in the database directory whose name contains the database file name
     * or "task_database". It then adds an entry named preferences that holds the Java-serialized
     * map from sharedPreferences.all. IOExceptions are logged and rethrown to the caller.
     */
    private fun writeBackupZip(outputStream: OutputStream, dbName: String?) {
        try {
            var buffer: ByteArray
            var read : Int
            val dbFile = context.getDatabasePath(dbName)
            val dbDirectory = File(dbFile.parent!!)
            val zipOutputStream = ZipOutputStream(BufferedOutputStream(outputStream))
            zipOutputStream.use {
                dbDirectory.listFiles()?.let {
                    files ->
                    for (file in files) {
                        // Matching is by substring. With dbName callsai_db, both callsai_db and
                        // callsai_db-journal are included, as is any file whose name contains
                        // task_database; subdirectories are skipped.
                        if (!file.isDirectory && (file.name.contains(dbFile.name)
                                || file.name.contains("task_database"))) {
                            val BUFFER_SIZE = 8192
                            buffer = ByteArray(BUFFER_SIZE)
                            val bis = BufferedInputStream(FileInputStream(file), BUFFER_SIZE)
                            bis.use {
                                val zipEntry = ZipEntry(file.name)
                                zipOutputStream.putNextEntry(zipEntry)
                                // Copies in 8192-byte chunks until read returns -1; each
                                // putNextEntry call closes the previous entry, so the entries do
                                // not need explicit closing.
                                while (bis.read(buffer, 0, BUFFER_SIZE).also { read = it } != -1) {
                                    zipOutputStream.write(buffer, 0, read)
                                }
                            }
                        }
                    }
                }
                // add preferences
                val preferencesZipEntry = ZipEntry("preferences")
                zipOutputStream.putNextEntry(preferencesZipEntry)
                // The ObjectOutputStream is not closed, since closing it would close the zip
                // stream as well; flushing pushes its bytes into the entry before use finishes the
                // archive.
                val objectOutputStream = ObjectOutputStream(zipOutputStream)
                objectOutputStream.writeObject(sharedPreferences.all)
                objectOutputStream.flush()
                zipOutputStream.flush()
            }
        } catch (e: IOException) {
            DebugLogger.instance.logError("Backup", "copyDBToPublicStorage error", e)
            // Rethrown so that copyToPrivateStorage and backupToPublicStorage log the error again
            // and return null.
            throw e
        }
    }

    /**
     * An intent rejected by canHandleIntent, such as the empty Intent from shareBackup, is
     * dropped; exceptions from startActivity are logged at trace level and not rethrown.
     */
    fun sendIntentSafely(activity: Activity, intent: Intent) {
        try {
            if (intent.canHandleIntent(activity)) {
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            DebugLogger.instance.logTrace("backup", "Unable to send")
        }
    }

    private fun buildSendIntent(context: Context, attachment: Uri,
                                mimeType: String, contactEmail: String?,
                                feedbackSubject: String?, feedbackBody: String?,
                                createIntentChooser: Boolean): Intent? {
        val feedbackIntent: Intent
        // From API 29 the MediaStore content Uri passes through unchanged. Before that, the
        // Downloads file Uri is converted, and getUriForFile throws unless a FileProvider with the
        // authority below covers that path.
        val attachmentUri: Uri = if ("file"
                == attachment.scheme) {
            // only file Uris need converting to a content Uri,
            // content Uris are passed on as they are
            FileProvider.getUriForFile(
                    context,
                    getProviderAuthority(context),
                    attachment.toFile())
            } else {
                attachment
            }
        feedbackIntent =  Intent()
        feedbackIntent.action = Intent.ACTION_SEND
        if (!mimeType.isNullOrBlank()) {
            feedbackIntent.type = mimeType
        }
        // Lets the receiving app read the attachment without holding storage permission itself.
        feedbackIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        feedbackIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri)
        if (contactEmail != null) {
            // EXTRA_EMAIL takes an array of addresses, hence the one-element array.
            feedbackIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(contactEmail))
        }
        if (feedbackSubject != null) {
            feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, feedbackSubject)
        }
        if (feedbackBody != null) {
            feedbackIntent.putExtra(Intent.EXTRA_TEXT, feedbackBody)
        }
        // grant read access to the attachment through the clip data
        feedbackIntent.clipData = ClipData.newRawUri("", attachmentUri)
        // prefer Gmail when it can handle the intent and is enabled
        val packageManager: PackageManager = context.getPackageManager()
        if (packageManager.canResolveToPackage("com.google.android.gm", feedbackIntent)
                && packageManager.isPackageEnabled("com.google.android.gm")) {
            // setPackage sends the intent straight to that app instead of letting the system offer
            // other handlers.
            feedbackIntent.setPackage("com.google.android.gm")
        }
        val sendIntent: Intent
        sendIntent = if (createIntentChooser) {
            Intent.createChooser(feedbackIntent, null)
        } else {
            feedbackIntent
        }
        return sendIntent
    }

    /**
     * This must equal the authority declared for the FileProvider, or getUriForFile cannot resolve
     * it.
     */
    private fun getProviderAuthority(context: Context): String {
        return context.packageName + ".provider"
    }

    companion object
}
