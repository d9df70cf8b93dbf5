package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.share.createSendChooser

/** A chooser that sends the file at [uri] as [type] (see [createSendChooser]). */
fun getShareFileIntent(context: Context, uri: Uri, type: String): Intent = createSendChooser(context, uri, type)
