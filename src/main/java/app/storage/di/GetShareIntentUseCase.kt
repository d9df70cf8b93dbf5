/*
 * Wraps a CSV share intent for the file URI in a Single; the intent is built when this is called,
 * not on subscription.
 */
package app.storage.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.reactivex.Single
import share.getShareFileIntent

class GetShareIntentUseCase(private val context: Context) {
    fun getShareIntent(uri: Uri): Single<Intent> =
        Single.just(getShareFileIntent(context, uri, type = "text/csv"))
}
