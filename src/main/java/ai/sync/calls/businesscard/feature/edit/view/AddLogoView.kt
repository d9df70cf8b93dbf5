/*
 * Builds two stacked image views in code: the background fills the frame, and the logo sits in the
 * centre on top of it. Images load through Glide, and a null uri clears the request and puts back
 * that view's placeholder. Clicks are handed to the listeners that the owner sets, one per image.
 */
package ai.sync.calls.businesscard.feature.edit.view

import ai.sync.call.R
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The business card's background picture with the logo on it; each is chosen by tapping it, and
 * shows its placeholder until one is chosen.
 */
class AddLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above init, so both views exist before init uses them for placeholder().
     */
    private val backgroundImage = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val logoImage = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        // placeholder() tells the two views apart by identity, so each starts with its own
        // placeholder.
        backgroundImage.setImageResource(placeholder(backgroundImage))
        logoImage.setImageResource(placeholder(logoImage))
        addView(backgroundImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 72 dp converted to pixels; at a density of 2.0 that is 144 px square.
        val logoSize = (72 * resources.displayMetrics.density).toInt()
        addView(logoImage, LayoutParams(logoSize, logoSize, Gravity.CENTER))
    }

    fun setLogo(uri: Uri?, animate: Boolean = false) = show(logoImage, uri, animate)

    fun setBackground(uri: Uri?, animate: Boolean = false) = show(backgroundImage, uri, animate)

    /**
     * A new listener replaces the one set before.
     */
    fun setLogoClickedListener(listener: () -> Unit) = logoImage.setOnClickListener { listener() }

    fun setBackgroundClickedListener(listener: () -> Unit) = backgroundImage.setOnClickListener { listener() }

    private fun placeholder(view: ImageView) =
        if (view === logoImage) R.drawable.ic_card_logo_placeholder else R.drawable.bg_card_background_placeholder

    private fun show(view: ImageView, uri: Uri?, animate: Boolean) {
        if (uri == null) {
            // Clearing cancels a load that is still running, so a late result cannot cover the
            // placeholder.
            Glide.with(this).clear(view)
            view.setImageResource(placeholder(view))
        } else {
            // With animate false, the image is swapped in without Glide's default transition.
            val request = Glide.with(this).load(uri)
            (if (animate) request else request.dontAnimate()).into(view)
        }
    }
}
