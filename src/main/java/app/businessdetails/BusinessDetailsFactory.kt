/*
 * Supplies the business details screen's wiring: the view model class for the fragment delegate,
 * the fragment's arguments read from the launching activity's intent, and a result listener built
 * around the fragment.
 */
package app.businessdetails

import ai.sync.calls.businesscard.feature.businessdetails.BusinessDetailsActivity
import ai.sync.calls.businesscard.feature.businessdetails.BusinessDetailsFragment
import app.businesscard.injection.BusinessDetailsResultListener
import app.businesscard.injection.BusinessDetailsResultSetter
import app.businesscard.injection.BusinessDetailsViewModel
import app.businesscard.injection.BusinessDetailsViewModelContract
import app.di.providers.FragmentViewModelDelegate

class BusinessDetailsFactory :
    FragmentViewModelDelegate<BusinessDetailsFragment, BusinessDetailsViewModel, BusinessDetailsViewModelContract>() {

    override val viewModelClass: Class<BusinessDetailsViewModel> = BusinessDetailsViewModel::class.java

    /**
     * Returns null when the intent has no extras or no Args stored under the key-description
     * entry.
     */
    fun readDescriptionArg(activity: BusinessDetailsActivity): BusinessDetailsFragment.Args? {
        val bundle = activity.intent.extras ?: return null
        return bundle.getParcelable("key-description")
    }

    /**
     * Each call builds a new setter bound to the given fragment.
     */
    fun createPresenter(fragment: BusinessDetailsFragment): BusinessDetailsResultListener {
        return BusinessDetailsResultSetter(fragment)
    }
}
