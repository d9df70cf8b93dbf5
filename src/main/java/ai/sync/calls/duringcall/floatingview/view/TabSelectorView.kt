package ai.sync.calls.duringcall.floatingview.view

import android.content.Context
import android.view.View

/**
 * The strip under the expanded floating view's tabs, in the colour of the selected contact.
 */
class TabSelectorView(context: Context) : View(context) {

    fun setSelectorColor(color: Int) {
        setBackgroundColor(color)
    }
}
