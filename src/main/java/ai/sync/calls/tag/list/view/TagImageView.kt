package ai.sync.calls.tag.list.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A tag's colour mark in the tag list; where the row can be checked it shows whether it is.
 */
open class TagImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** With checkable false the mark is plain; otherwise it is activated while selected. */
    fun setMarkerState(checkable: Boolean, selected: Boolean) {
        isActivated = checkable && selected
    }
}
