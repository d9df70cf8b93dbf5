/*
 * Tests FastScroller on a plain RecyclerView with an adapter that supplies a section name (the
 * first letter of each name) and records the enabled state the scroller reports to it. The
 * adapter's ScrollHelper links the scroller to the list. In the first test a drag from top to
 * bottom must scroll to the last row; in the second, touches away from the thumb or on a disabled
 * scroller are not taken.
 */
package ai.sync.calls.common.fastscroll

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FastScrollerTest {

    /**
     * Acts as both section name provider and enabled listener, so the scroller's calls to both
     * land here.
     */
    private class NamesAdapter(val names: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        FastScroller.SectionNameProvider, FastScroller.EnabledListener {
        /**
         * Null until the scroller first reports its enabled state.
         */
        var enabled: Boolean? = null
        val helper = FastScroller.ScrollHelper()
        override fun getItemCount() = names.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = names[position]
        }
        override fun getSectionName(position: Int) = names[position].take(1)
        override fun setEnabled(enabled: Boolean) { this.enabled = enabled }
        /**
         * Attaching the adapter also attaches the helper to the list.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = helper.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Measures with exact specs so the view takes exactly the given size.
     */
    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    @Test
    fun draggingTheThumbToTheBottomShowsTheLastContacts() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val scroller = FastScroller(activity)
        val root = FrameLayout(activity).apply { addView(list); addView(scroller) }
        activity.setContentView(root)
        // 200 names in blocks of ten per letter: 0 gives "A000", 15 gives "B015" and 199 gives
        // "T199".
        val adapter = NamesAdapter((0 until 200).map { "%c%03d".format('A' + it / 10, it) })
        list.adapter = adapter
        adapter.helper.setFastScroller(scroller)
        // Enabling the scroller reports true to the adapter, as asserted below.
        scroller.isEnabled = true
        // A 1000 px tall root shows ten 100 px rows of the 200.
        layOut(root, 400, 1000)

        // x = 395 lies near the right edge of the 400 px scroller; the second test shows a touch
        // at x = 10 is not taken.
        fun touch(action: Int, y: Float) = scroller.onTouchEvent(MotionEvent.obtain(0, 0, action, 395f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Dragging from y = 10 to y = 1000 moves the thumb to the bottom of the track.
        touch(MotionEvent.ACTION_MOVE, 1000f)
        // Runs work posted to the main looper, then lays out again so the list shows its new
        // position.
        shadowOf(Looper.getMainLooper()).idle()
        layOut(root, 400, 1000)

        assertEquals(true, adapter.enabled)
        // 199 is the last index of the 200 rows.
        assertEquals(199, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        // Lifting the finger ends the drag.
        touch(MotionEvent.ACTION_UP, 1000f)
    }

    @Test
    fun aTouchAwayFromTheThumbOrOnADisabledScrollerIsNotTaken() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val scroller = FastScroller(activity)
        val adapter = NamesAdapter(listOf("Ann", "Bob"))
        list.adapter = adapter
        adapter.helper.setFastScroller(scroller)
        // Only the scroller is laid out; it is never added to a window.
        layOut(scroller, 400, 1000)

        // A touch at x = 10 is far from the thumb, so onTouchEvent returns false.
        assertFalse(scroller.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
        scroller.isEnabled = false
        // Disabling the scroller reports false to the adapter.
        assertEquals(false, adapter.enabled)
        // Even on the thumb's side, a disabled scroller does not take the touch.
        assertFalse(scroller.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 395f, 10f, 0)))
    }
}
