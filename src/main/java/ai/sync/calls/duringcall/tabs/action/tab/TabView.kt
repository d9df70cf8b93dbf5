/*
 * Rebuilds the tab strip from each DuringCallTabState. render clears the container and adds one
 * centred, equal-width label per tab, in the state's order, coloured by whether it is the selected
 * tab. A tap only calls the listener; the highlight moves when the owner renders a new state.
 */
package ai.sync.calls.duringcall.tabs.action.tab

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.duringcall.tabs.DuringCallTabState
import app.duringcall.tabs.TabType
import app.ui.binding.DuringCallTabBinding

/**
 * The during-call screen's tab strip: one label a tab of the state, the selected one marked;
 * tapping a label reports its tab.
 */
class TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = DuringCallTabBinding.inflate(LayoutInflater.from(context), this, true)

    private var onTabSelected: (TabType) -> Unit = {}

    init {
        binding.tabContainer.orientation = HORIZONTAL
    }

    fun setTabSelectListener(listener: (TabType) -> Unit) {
        onTabSelected = listener
    }

    fun render(state: DuringCallTabState) {
        // Clearing first keeps repeated renders from piling up labels.
        binding.tabContainer.removeAllViews()
        for (tab in state.tabs) {
            val label = TextView(context).apply {
                setText(labelOf(tab))
                gravity = Gravity.CENTER
                isSelected = tab == state.selectedTab
                setTextColor(context.getColor(if (isSelected) R.color.main else R.color.gray_label))
                setOnClickListener { onTabSelected(tab) }
            }
            // A width of 0 with weight 1 splits the row evenly: four tabs get a quarter each.
            binding.tabContainer.addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Maps a tab type to the string resource of its label.
     */
    private fun labelOf(tab: TabType) = when (tab) {
        TabType.TAG -> R.string.call_tab_tag
        TabType.NOTE -> R.string.call_tab_note
        TabType.REMINDER -> R.string.call_tab_reminder
        TabType.TASK -> R.string.call_tab_task
    }
}
