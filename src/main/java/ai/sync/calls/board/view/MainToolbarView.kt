package ai.sync.calls.board.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.MainToolbarBinding

/**
 * The main tabs' toolbar row: menu, logo, search field, notifications and options.
 */
class MainToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: MainToolbarBinding = MainToolbarBinding.inflate(LayoutInflater.from(context), this)
}
