package ai.sync.calls.board.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import app.ui.binding.SearchToolbarBinding

/**
 * The toolbar over the main tabs: the free-trial strip and the main toolbar row. The lists of the
 * tabs start their multiple-selection action mode from it, as from any Toolbar.
 */
class SearchToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Toolbar(context, attrs, defStyleAttr) {

    val binding: SearchToolbarBinding

    init {
        setContentInsetsAbsolute(0, 0)
        binding = SearchToolbarBinding.inflate(LayoutInflater.from(context), this)
    }
}
