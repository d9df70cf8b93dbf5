/*
 * Builds the two-line header in code, with a 16sp title stacked over a 13sp subtitle in a vertical
 * LinearLayout; setExpanded changes only the subtitle.
 */
package ai.sync.calls.menu.presentation

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The side menu's subscription header: a title and, when expanded, a subtitle below it.
 */
class HeaderSubscriptionMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
    private val subtitleView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        // Added title first, so the subtitle sits below it; both exist from construction, so their
        // text can be set before attachment.
        addView(titleView)
        addView(subtitleView)
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) { titleView.text = value }

    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) { subtitleView.text = value }

    fun setExpanded(expanded: Boolean) {
        // GONE rather than INVISIBLE, so a collapsed header also gives up the subtitle's height.
        subtitleView.visibility = if (expanded) VISIBLE else GONE
    }
}
