package ai.sync.calls.duringcall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the during-call view: it takes the height of the page in front, which its adapter
 * hands in through [setCurrentView] when the primary page changes, up to the height it is given.
 */
class ContactFloatingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var currentView: View? = null

    fun setCurrentView(view: View) {
        currentView = view
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val page = currentView ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The page is offered the pager's room, not an unbounded height: a page that fills what it
        // is given, such as the task tab's own pager, would measure to no height without it.
        val room = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) heightMeasureSpec
            else MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
        page.measure(widthMeasureSpec, room)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(page.measuredHeight, MeasureSpec.EXACTLY))
    }
}
