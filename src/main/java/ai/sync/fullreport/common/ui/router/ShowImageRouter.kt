package ai.sync.fullreport.common.ui.router

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a report's image in the app that views its URL, from the held context.
 */
class ShowImageRouter(val context: Context) : IShowImageRouter {

    override fun showImage(imageUrl: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl)))
    }
}
