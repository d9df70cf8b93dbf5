/*
 * Keeps one process-wide web icon drawable, loaded on the first call and then shared by every
 * caller whatever their `Context`.
 */
package app.link

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.resourceids.IconResources

object IconCache {

    private var icon: Drawable? = null

    @JvmStatic
    fun getIcon(context: Context): Drawable? {
        // If `getDrawable` returns null, the field stays null and the next call tries to load it
        // again.
        return icon
                ?: ContextCompat.getDrawable(context, IconResources.ic_web)
                        .also { icon = it }
    }

}
