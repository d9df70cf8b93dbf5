/*
 * A ViewPager that turns down every touch, so its pages move only when code changes them, such as
 * through setCurrentItem.
 */
package ai.sync.base.callerdialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Pages that change only through code: swiping does not move them.
 */
class DisablePagingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Never intercepts, so touches still reach the child views of each page.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    /**
     * Consumes no touch, so a swipe on the pager does not turn the page.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
