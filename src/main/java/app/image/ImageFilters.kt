/*
 * Loads an image URL into an ImageView with Glide and shows a TextDrawable built from the name as
 * the placeholder. The placeholder background comes from pickColor on the supplied colour array
 * with userId. When no array is given, it comes from ColorResources.avatarTextBackground.
 */
package app.image

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.renderscript.RenderScript
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.resourceids.ColorResources
import app.util.StringUtils
import app.util.pickColor
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import drawing.TextDrawable
import java.util.concurrent.atomic.AtomicReference

object ImageFilters {
    private val renderScript = AtomicReference<RenderScript>()

    private const val blurRadius = 3

    private const val scaleFactor = 0.7f

    private const val overlayAlpha = 0.3f

    private val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /*** public ***/

    @JvmStatic
    fun loadImageWithText(
        context: Context,
        imageView: ImageView,
        imageUrl: String?,
        name: String?,
        userId: String? = name,
        alternativeText: String = "?",
        textBackgroundResourceColors: IntArray? = null
    ) {
        val requestBuilder = Glide.with(context).load(imageUrl)
        val requestOptions = RequestOptions()
        // The name goes through StringUtils.valueOrDefault with alternativeText, "?" by default,
        // as the fallback.
        val textDrawable = TextDrawable(
            context,
            StringUtils.valueOrDefault(name, alternativeText),
            if (textBackgroundResourceColors != null) {
                // userId defaults to name, so without an explicit userId the name is what
                // pickColor receives.
                textBackgroundResourceColors.pickColor(userId)
            } else {
                ContextCompat.getColor(context, ColorResources.avatarTextBackground)
            }
        )
        requestBuilder.apply(requestOptions.placeholder(textDrawable)).into(imageView)
    }
}
