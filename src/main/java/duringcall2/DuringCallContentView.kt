/*
 * Section content for the during-call floating section: a RelativeLayout that inflates its layout
 * into itself, returns itself as its view and hides the keyboard when shown.
 */
package duringcall2

import ai.sync.call.R
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import app.account2.inflater
import sections.SectionContent
import app.util2.KeyboardUtils

internal class DuringCallContentView(context: Context) : RelativeLayout(context),
    SectionContent {

    private val view: View

    override fun isActive(): Boolean {
        return active
    }

    private var active = false

    init {
        // The theme is set on the context before inflating so the layout resolves its attributes
        // against AppTheme.
        context.setTheme(R.style.AppTheme)
        view = this
        context.inflater.inflate(R.layout.view_during_call_content, this, true)
    }

    override fun onHidden() {

    }

    override fun onShown() {
        KeyboardUtils.hideKeyboardForView(view)
    }

    override fun getView(): View {
        return view
    }
}
