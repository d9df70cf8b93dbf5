/*
 * Hands a local file to other apps through view or send intents. Each builder converts a
 * file-scheme Uri into a content Uri under this package's FileProvider authority, grants read
 * access, and wraps the intent in a chooser.
 */
@file:JvmName("FileShareUtils")

package app.share

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider
import androidx.core.net.toFile

/**
 * Must match the authority of a FileProvider declared for this package, or getUriForFile throws.
 */
fun getFileProviderAuthority(context: Context) = "${context.packageName}.provider"

/**
 * Yields null when the url has no extension the platform's MIME table recognises.
 */
fun getMimeTypeFromUrl(url: String?): String? {
    return MimeTypeMap.getFileExtensionFromUrl(url)
        ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
}

fun createViewChooser(context: Context, uri: Uri, type: String): Intent {
    val authority = getFileProviderAuthority(context)
    // toFile throws unless the Uri has the file scheme.
    val file = uri.toFile()
    val fileUri = FileProvider.getUriForFile(context, authority, file)

    return Intent().also {
        it.action = Intent.ACTION_VIEW
        it.setDataAndType(fileUri, type)
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        it.putExtra(Intent.EXTRA_STREAM, fileUri)
        // Putting the Uri in clipData lets the read grant follow it through the chooser wrapper.
        it.clipData = ClipData.newRawUri("", fileUri)
    }.let {
        Intent.createChooser(it, null)
    }
}

fun createSendChooser(
    context: Context,
    uri: Uri,
    type: String,
    email: String? = null,
    phone: String? = null
): Intent {
    val authority = getFileProviderAuthority(context)
    val file = uri.toFile()
    val fileUri = FileProvider.getUriForFile(context, authority, file)

    Intent().also {
        it.action = Intent.ACTION_SEND
        it.type = type
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        it.putExtra(Intent.EXTRA_STREAM, fileUri)
        email?.also { email ->
            it.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }
        phone?.also { phone ->
            // WhatsApp id of the recipient
            it.putExtra("jid", phone + "@s.whatsapp.net")
        }
        it.clipData = ClipData.newRawUri("", fileUri)
    }.let { intent ->
        return Intent.createChooser(intent, null)
    }
}

/**
 * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, as implicit starts
 * require.
 */
fun Intent.canHandleIntent(context: Context) =
    context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
