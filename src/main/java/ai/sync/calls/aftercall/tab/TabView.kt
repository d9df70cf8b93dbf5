/*
 * Builds the after-call tab strip from a SearchResults state. render clears the container and adds
 * one equal-width label for each entry of state.tabs, and it marks the label whose tab equals
 * state.tab as selected. A tap calls the listener from setTabSelectListener with that label's tab.
 * The field is read at tap time, so the listener may be set before or after render.
 */
package ai.sync.calls.aftercall.tab

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.results.ResultSelection
import app.ui.binding.AfterCallTabBinding
import tabs.SearchResults

/**
 * The after-call screen's tab strip: one label a tab of the state, the open one selected; tapping
 * a label reports its tab.
 */
class TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = AfterCallTabBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as a no-op, so taps before a listener is set do nothing.
     */
    private var onTabSelected: (ResultSelection) -> Unit = {}

    init {
        binding.tabContainer.orientation = HORIZONTAL
    }

    fun setTabSelectListener(listener: (ResultSelection) -> Unit) {
        onTabSelected = listener
    }

    fun render(state: SearchResults) {
        // Each render starts from an empty container, so labels from an earlier state never pile
        // up.
        binding.tabContainer.removeAllViews()
        for (tab in state.tabs) {
            val label = TextView(context).apply {
                setText(labelOf(tab))
                gravity = Gravity.CENTER
                isSelected = tab == state.tab
                setTextColor(context.getColor(if (isSelected) R.color.main else R.color.gray_label))
                setOnClickListener { onTabSelected(tab) }
            }
            // Width 0 with weight 1 splits the row evenly: with four tabs, each label takes a
            // quarter.
            binding.tabContainer.addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun labelOf(tab: ResultSelection) = when (tab) {
        ResultSelection.TAG -> R.string.call_tab_tag
        ResultSelection.NOTE -> R.string.call_tab_note
        ResultSelection.REMINDER -> R.string.call_tab_reminder
        ResultSelection.TASK -> R.string.call_tab_task
        ResultSelection.MESSAGE -> R.string.call_tab_message
        ResultSelection.CONTACT_DETAIL -> R.string.call_tab_contact_detail
        ResultSelection.BLOCK -> R.string.call_tab_block
    }
}
