/*
 * Builds a three-page pager. Pages 0 and 2 are newly inflated empty layouts, and page 1 is the
 * view passed in, so a swipe from the middle lands on an empty page. Each added view is its own
 * page key, and isViewFromObject matches keys by equality.
 */
package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.resourceids.DialogResources

class ContentPagerAdapter(context: Context, private val customView: View) : PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    lateinit var contentView: View

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return 3
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (position) {
            0, 2 -> {
                val empty = inflater.inflate(DialogResources.layoutContent, container, false)
                container.addView(empty)
                return empty
            }
            else -> {
                // contentView is only set once page 1 has been instantiated, so reading it earlier
                // throws.
                contentView = customView
                container.addView(contentView)
                return contentView
            }
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
