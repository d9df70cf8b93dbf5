/*
 * Sets up the business card view screen: the presenter class serves as the view model, launch
 * arguments come from the activity intent, and a router is built around the fragment.
 */
package businesscard.view2

import ai.sync.calls.businesscard.feature.view.BusinessCardViewActivity
import ai.sync.calls.businesscard.feature.view.BusinessCardViewFragment
import app.di.providers.FragmentViewModelDelegate
import businesscard.view.BusinessCardViewContract as BusinessCardContract
import businesscard.view.BusinessCardViewPresenter as BusinessCardPresenter
import businesscard.view.BusinessCardRouter
import businesscard.view.BusinessCardRouterImpl

class BusinessCardViewModule :
    FragmentViewModelDelegate<BusinessCardViewFragment, BusinessCardPresenter, BusinessCardContract>(
    ) {

    override val viewModelClass = BusinessCardPresenter::class.java

    /**
     * Throws if the intent has no extras or no parcel under this key, because both lookups are
     * force-unwrapped.
     */
    fun extractArgs(activity: BusinessCardViewActivity) =
        activity.intent.extras!!.getParcelable<BusinessCardViewActivity.BusinessCardViewArgs>(
            "key-business-card-view"
        )!!

    /**
     * Each call returns a new router bound to the given fragment.
     */
    fun createPresenter(fragment: BusinessCardViewFragment): BusinessCardRouter =
        BusinessCardRouterImpl(fragment)


}
