/*
 * Base for screen objects that build their view for a Fragment and report that fragment's
 * lifecycle as their own. Subclasses supply createView and may override the empty lifecycle hooks.
 * viewModel must be assigned before it is read.
 */
package app.di.viewmodel

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.contact.actions.ContactActions
import com.tbruyelle.rxpermissions2.RxPermissions

abstract class ViewBoundFragmentScreen<ViewModel : Any>(
        private val fragment: Fragment
) : LifecycleOwner {

    abstract fun createView(): View

    lateinit var viewModel: ViewModel
    private var eventHandler: ContactActions? = null
    private var menuListener: RxPermissions? = null
    /**
     * Created at construction through requireContext, so the fragment must already be attached or
     * construction throws.
     */
    protected val inflater: LayoutInflater = LayoutInflater.from(fragment.requireContext())

    open fun setEventHandler(eventHandler: ContactActions?) {
        this.eventHandler = eventHandler
    }

    open fun onStart() {

    }

    open fun onPause() {

    }

    open fun onDestroy2() {}

    /**
     * Observers registered on this screen follow the fragment's lifecycle.
     */
    override fun getLifecycle(): Lifecycle {
        return fragment.lifecycle
    }

    open fun setMenuListener(menuListener: RxPermissions?) {
        this.menuListener = menuListener
    }

}
