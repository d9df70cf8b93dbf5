/*
 * Small helpers that reach into a FloatingView for its content view or tab selector, find the text
 * view inside a TabLayout tab, and send any number of values to ValueRecorder.Logger one at a
 * time.
 */
package app.fullreport.di2

import ai.sync.calls.duringcall.floatingview.view.TabSelectorView
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import floating.FloatingView
import app.di4.ValueRecorder

/**
 * Throws NullPointerException if the view has no floating menu or no section 0.
 */
fun FloatingView.getFloatingView(): View {
  return floatingMenu!!.getSection(0)!!.content.getView()
}

fun FloatingView.getTabSelector(): TabSelectorView? {
  return screen?.tabs?.tabSelectorView
}

fun TabLayout.Tab.findTabTextView(): TextView? {
  for (i in 0..this@findTabTextView.view.childCount) {
    val child = this@findTabTextView.view.getChildAt(i)
    if (child is TextView) {
      return child
    }
  }
  return null
}

/**
 * Spreads the arguments into logEach, so each value, null included, is logged as a separate entry.
 */
fun logAll(vararg objects: Any?) {
  logEach(*objects)
}

private fun logEach(vararg array: Any?) {
  for (o in array) {
    ValueRecorder.Logger.log(o)
  }
}
