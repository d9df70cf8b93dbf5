package swipepager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager that swipe-limited pagers build on.
 */
open class BaseViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
