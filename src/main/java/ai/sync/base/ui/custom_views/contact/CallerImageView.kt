/*
 * An image view that shows a caller's avatar. Every setter leads to setAvatar, which loads a
 * Link's url through Glide, circle-cropped, or shows an initials drawable when there is no url.
 * The initials drawable is also Glide's placeholder and error image, so a slow or failed load
 * still shows the initials.
 */
package ai.sync.base.ui.custom_views.contact

import ai.sync.call.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.account2.TextDrawable
import app.link.Link
import com.bumptech.glide.Glide

/**
 * A caller's picture: the photo at the link's address, or the caller's initials on a colour picked
 * from the name while there is none.
 */
class CallerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Zero keeps the TextDrawable builder's own size; only positive values are applied.
     */
    private var initialTextSize = 0f

    fun setInitialTextSize(size: Float) {
        initialTextSize = size
    }

    fun setPhoto(photo: Link, lightTheme: Boolean = true) = setAvatar(photo, lightTheme)

    fun setImage(photo: Link, lightTheme: Boolean = true) = setAvatar(photo, lightTheme)

    fun setIconState(icon: Link, lightTheme: Boolean = true) = setAvatar(icon, lightTheme)

    fun setIcon(icon: Link, lightTheme: Boolean = true) = setAvatar(icon, lightTheme)

    fun loadPhoto(photo: Link, lightTheme: Boolean = true) = setAvatar(photo, lightTheme)

    fun setupCall(avatar: Link) = setAvatar(avatar)

    /** While loading, the picture shows the blank placeholder. */
    fun setInLoadingState(loading: Boolean) {
        // Passing false does nothing; the view keeps its picture until the next setAvatar.
        if (loading) setAvatar(Link.Empty.EMPTY)
    }

    fun setAvatar(avatar: Link, lightTheme: Boolean = true) {
        // Only Url and UrlWithBorder carry an address and a name; any other link gives no url and
        // an empty name, which leads to blank gray initials.
        val (url, name) = when (avatar) {
            is Link.Url -> avatar.url to avatar.name
            is Link.UrlWithBorder -> avatar.url to avatar.name
            else -> null to ""
        }
        val placeholder = initials(name, lightTheme)
        if (url.isNullOrBlank()) {
            // Clearing cancels any pending load into this view, so an earlier url cannot replace
            // the initials later.
            Glide.with(this).clear(this)
            setImageDrawable(placeholder)
        } else {
            Glide.with(this).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(this)
        }
    }

    private fun initials(name: String, lightTheme: Boolean): Drawable {
        // Up to two non-blank words, the first letter of each: "ada king lovelace" gives "AK".
        val text = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1) }.uppercase()
        val colors = resources.getStringArray(R.array.caller_image_colors)
        // floorMod keeps the index in range for negative hash codes, so a given name maps to one
        // fixed entry.
        val color = if (text.isEmpty()) Color.GRAY else Color.parseColor(colors[Math.floorMod(name.hashCode(), colors.size)])
        val builder = TextDrawable.Builder()
        builder.configure().setTextColor(if (lightTheme) Color.WHITE else Color.BLACK)
        if (initialTextSize > 0) builder.setSize(initialTextSize.toInt())
        return builder.buildDrawable(text, color, ROUND)
    }

    private companion object {
        /** A corner radius larger than any avatar, so the picture is round. */
        const val ROUND = 10_000
    }
}
