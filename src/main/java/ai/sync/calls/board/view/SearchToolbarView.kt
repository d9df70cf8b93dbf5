package ai.sync.calls.board.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.SearchToolbarBinding

/**
 * The toolbar over the main tabs: the free-trial strip above the main toolbar row.
 */
class SearchToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: SearchToolbarBinding

    init {
        orientation = VERTICAL
        binding = SearchToolbarBinding.inflate(LayoutInflater.from(context), this)
    }
}
