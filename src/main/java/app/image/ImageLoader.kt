/*
 * Shows an avatar: the image at imageUrl loaded by Glide, or a fallback drawable when there is no
 * URL. The fallback is defaultImageDrawable if given, else a TextDrawable from name or
 * alternativeText. With a URL the fallback serves as the placeholder and the image cross-fades in.
 * Without one, the fallback is either run through Glide for cropping or set directly on the view.
 */
package app.image

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.resourceids.ColorResources
import app.util.pickColor
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import drawing.TextDrawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object ImageLoader {

    @JvmStatic
    fun loadImage(
        context: Context,
        imageView: ImageView,
        imageUrl: String?,
        name: String?,
        userId: String? = name,
        alternativeText: String = "?",
        textBackgroundColor: Int = ContextCompat.getColor(context, ColorResources.avatarBackground),
        textColor: Int = Color.WHITE,
        textBackgroundResourceColors: IntArray? = null,
        defaultImageDrawable: Drawable? = null,
        needCrop: Boolean = false,
        needInverseColor: Boolean = false,
        needTransformation: Boolean = false,
        alphaText: Boolean = true,
    ) {
        // Glide does not transform placeholders, so with a URL and circle cropping the text
        // drawable draws itself round; without a URL Glide circle-crops it instead. A null name
        // with default arguments shows "?".
        val defaultDrawable = defaultImageDrawable ?: TextDrawable(context,
            text = name ?: alternativeText,
            backgroundColor = if (textBackgroundResourceColors != null) textBackgroundResourceColors.pickColor(
                userId
            ) else textBackgroundColor,
            textColor = textColor,
            takeFirstChar = alphaText,
            circleShape = needTransformation && imageUrl != null
        )

        val transitionFactory = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        if (imageUrl != null) {
            val glideRequest = Glide.with(imageView).load(imageUrl)
            val requestOptions = RequestOptions().placeholder(defaultDrawable).dontAnimate()
            // Non-http sources with needCrop skip both disk and memory cache, so each load reads
            // the source again.
            if (needCrop && !imageUrl.startsWith("http"))
                requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
            if (needInverseColor)
                requestOptions.centerCrop()
            if (needTransformation)
                requestOptions.circleCrop()
            glideRequest.apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade(transitionFactory)).into(imageView)
        } else if (needTransformation) {
            // No URL: the fallback itself is the model, so Glide can apply centerCrop or
            // circleCrop to it.
            val glideRequest = Glide.with(imageView).load(defaultDrawable)
            val requestOptions = RequestOptions()
            if (needInverseColor)
                requestOptions.centerCrop()
            if (needTransformation)
                requestOptions.circleCrop()
            glideRequest.apply(requestOptions).into(imageView)
        } else {
            // No URL and no transformation: the drawable is set directly, without a Glide request.
            imageView.setImageDrawable(defaultDrawable)
        }
    }
}
