/*
 * Builds the SIM card picker's view-model wiring for a given fragment: it names the view-model
 * class, gives the fragment's host activity, and creates the navigation helper and the
 * RxPermissions instance for that fragment.
 */
package app.di.ui2

import androidx.fragment.app.FragmentActivity
import app.dialer.ContactActionRouter as ActivityNavigation
import app.di.providers.FragmentViewModelDelegate
import com.tbruyelle.rxpermissions2.RxPermissions

class SimCardPickerFactory : FragmentViewModelDelegate<SimCardPickerFragment, SimCardPickerViewModelImpl, SimCardPickerViewModel>() {
    override val viewModelClass: Class<SimCardPickerViewModelImpl> = SimCardPickerViewModelImpl::class.java

    override fun provideActivity(fragment: SimCardPickerFragment): FragmentActivity {
        return fragment.requireActivity()
    }
    
    fun createNavigation(fragment: SimCardPickerFragment, activityNavigation: ActivityNavigation): SimCardNavigation {
        return SimCardNavigation(fragment, activityNavigation)
    }

    /**
     * The RxPermissions object is bound to the fragment, so permission requests are made through
     * that fragment.
     */
    fun createPermissionRequester(fragment: SimCardPickerFragment): RxPermissions {
        return RxPermissions(fragment)
    }
}
