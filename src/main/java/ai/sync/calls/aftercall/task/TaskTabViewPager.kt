package ai.sync.calls.aftercall.task

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The task tab's pages; swiping between them can be turned off.
 */
class TaskTabViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var pagingEnabled = true

    val isPagingEnable: Boolean
        get() = pagingEnabled

    fun setPagingEnable(enable: Boolean) {
        pagingEnabled = enable
    }

    /** Whether a swipe may move the pages now. */
    fun checkSwipe(): Boolean = pagingEnabled

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        pagingEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        pagingEnabled && super.onTouchEvent(event)
}
