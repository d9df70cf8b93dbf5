/*
 * LinearLayout that, when constructed, inflates view_during_call_tab_action into itself as its
 * children.
 */
package app.duringcall.tabs

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class DuringCallTabView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the inflated views directly to this layout.
        View.inflate(context, R.layout.view_during_call_tab_action, this)
    }
}
