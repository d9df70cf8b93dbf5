/*
 * Lets a floating call-screen page serve as its own LifecycleOwner and reach its view binding. The
 * pager, the adapter and the binding are looked up again on each access from the floating view's
 * content, and the page's position selects the binding.
 */
package jalronex

import ai.sync.call.R
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.fullreport.di2.ContactFloatingPagerAdapter as ContactFloatingViewPagerAdapter
import duringcall.contentView
import floating.FloatingView

interface FloatingPagerHost: LifecycleOwner {

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    val floatingView: FloatingView
    val pagerAdapter: ContactFloatingViewPagerAdapter
        get() = viewPager.adapter as ContactFloatingViewPagerAdapter
    val lifecycleRegistry: LifecycleRegistry
    val viewPager: ViewPager
        get() = floatingView.contentView.findViewById(R.id.during_call_pager)

    val binding: ViewBinding?
        get() = pagerAdapter.getBinding(position)

    val position: Int
    fun setup()
    fun release()

    /**
     * Inside the deferred callback the binding property is read again, not captured, so the action
     * gets the binding that exists when the adapter reports it ready.
     */
    fun withBinding(action: (ViewBinding) -> Unit) {
        if (binding == null) {
            // Binding not created yet: run the action once the adapter has bound this page
            pagerAdapter.whenBindingReady(position) {
                action.invoke(binding!!)
            }
        } else {
            action.invoke(binding!!)
        }
    }
}
