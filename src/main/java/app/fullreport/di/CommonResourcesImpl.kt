/*
 * Provides avatar background colors by parsing a string array resource into color ints.
 */
package app.fullreport.di

import ai.sync.call.R
import ai.sync.fullreport.common.di.ICommonResources
import android.content.Context
import android.graphics.Color

class CommonResourcesImpl(private val context: Context) : ICommonResources {

    /**
     * Computed once on first access; a malformed color string makes parseColor throw here.
     */
    override val AVATAR_BACKGROUND_COLORS: IntArray by lazy {
        context.resources.getStringArray(R.array.caller_image_colors)
            .map(Color::parseColor).toIntArray()
    }
}
