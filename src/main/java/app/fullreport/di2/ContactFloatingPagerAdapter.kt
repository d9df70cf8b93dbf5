/*
 * Supplies the three pages of the during-call pager and keeps each page's view binding so other
 * code can reach it by position. instantiateItem builds the page view, binds it, stores the
 * binding and then runs any callbacks queued for that position by whenBindingReady. destroyItem
 * drops both the binding and the queue. setPrimaryItem tells the ContactFloatingViewPager which
 * view is current, once per change of position.
 */
package app.fullreport.di2

import ai.sync.call.R
import ai.sync.calls.duringcall.ContactFloatingViewPager
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import app.duringcall.tabs.DuringCallTabView
import app.duringcall.tabs.bindTagView
import duringcall.bindView
import duringcall.DuringCallView
import app.inject.providers.bind as bindInsightsView
import app.inject.providers.DuringCallInsightsView
import java.util.LinkedList

class ContactFloatingPagerAdapter(private val context: Context) : PagerAdapter() {
  /**
   * Callbacks queued per position; running them does not remove them, only destroyItem does.
   */
  private val pendingCallbacks = SparseArray<MutableList<(ViewBinding) -> Unit>>()
  private val bindings = SparseArray<ViewBinding>()
  private var currentPosition = -1

  fun getBinding(position: Int): ViewBinding? {
    return bindings[position]
  }

  /**
   * Only instantiateItem runs the queue, so a callback added after the page is already bound waits
   * until the page is built again; check getBinding first for that case.
   */
  fun whenBindingReady(position: Int, whenReady: (ViewBinding) -> Unit) {
    if (pendingCallbacks[position] == null) {
      pendingCallbacks.put(position, LinkedList())
    }
    pendingCallbacks[position].add(whenReady)
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as View)
    bindings.remove(position)
    pendingCallbacks.remove(position)
  }

  override fun getCount() = 3

  override fun getPageTitle(position: Int): CharSequence {
    return when (position) {
      0 -> "Action"
      1 -> "Activity"
      2 -> "Insight"
      else -> throw IllegalStateException()
    }
  }

  override fun instantiateItem(collection: ViewGroup, position: Int): Any {
    val view = when (position) {
      0 -> DuringCallTabView(context)
      1 -> DuringCallView(context)
      2 -> DuringCallInsightsView(context)
      else -> throw IllegalStateException()
    }

    // Positions 0 and 1 bind a child found in the page, but position 2 binds the page view itself;
    // every branch here must match the order of the first when.
    val binding: ViewBinding = when (position) {
      0 -> view.findViewById<View>(R.id.during_call_tab_action_container)
      1 -> view.findViewById<View>(R.id.during_call_activity_scroll_view)
      2 -> view
      else -> throw IllegalStateException()
    }.let {
      when (position) {
        0 -> bindTagView(it)
        1 -> bindView(it)
        2 -> bindInsightsView(it)
        else -> throw IllegalStateException()
      }
    }

    collection.addView(view)


    // The binding is stored before the callbacks run, so a callback that calls getBinding already
    // sees it.
    bindings.put(position, binding)
    pendingCallbacks[position]?.let { callbacks ->
      callbacks.forEach { it(binding) }
    }

    return view
  }

  override fun isViewFromObject(view: View, obj: Any) = view === obj

  override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
    super.setPrimaryItem(container, position, obj)
    // currentPosition starts at -1, so the first call always forwards; after that the pager's
    // repeated calls forward only when the page actually changes.
    if (position != currentPosition) {
      (obj as View).also {
        val pager = container as ContactFloatingViewPager
        currentPosition = position
        pager.setCurrentView(it)
      }
    }
  }

}
