/*
 * Sets up the business card preview screen for FragmentViewModelDelegate. It names the view model
 * class, reads the launch arguments from the activity intent and supplies the result listener.
 */
package app.businesscard.inject

import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewActivity
import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewFragment
import app.core.providers.BusinessCardPreviewActions
import app.core.providers.BusinessCardPreviewViewModel
import app.core.providers.PreviewResultListener
import app.core.providers.PreviewResultNavigator
import app.di.providers.FragmentViewModelDelegate

class BusinessCardPreviewFactory :
    FragmentViewModelDelegate<BusinessCardPreviewFragment, BusinessCardPreviewViewModel, BusinessCardPreviewActions>() {
    override val viewModelClass: Class<BusinessCardPreviewViewModel>
        get() = BusinessCardPreviewViewModel::class.java

    /**
     * Throws NullPointerException when the intent has no extras or has no parcelable under
     * key-business-card-preview, so the activity has to be started with these arguments.
     */
    fun extractPreviewArgs(activity: BusinessCardPreviewActivity): BusinessCardPreviewActivity.BusinessCardPreviewArgs {
        return activity.intent.extras!!.getParcelable("key-business-card-preview")!!
    }

    /**
     * Each call wraps the given fragment in a new PreviewResultNavigator.
     */
    fun providePresenter(fragment: BusinessCardPreviewFragment): PreviewResultListener {
        return PreviewResultNavigator(fragment)
    }
}
