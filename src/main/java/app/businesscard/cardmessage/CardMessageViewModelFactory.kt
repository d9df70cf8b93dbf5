/*
 * Supplies the view model class for the business card message fragment and reads that fragment's
 * arguments from the launching activity's intent.
 */
package app.businesscard.cardmessage

import ai.sync.calls.businesscard.feature.cardmessage.CardMessageActivity
import app.di.providers.FragmentViewModelDelegate
import app.factory.provide.BusinessCardMessageFragment
import app.factory.provide.BusinessCardMessageViewModel
import app.factory.provide.BusinessCardMessageViewModelApi

class CardMessageViewModelFactory : FragmentViewModelDelegate<BusinessCardMessageFragment, BusinessCardMessageViewModel, BusinessCardMessageViewModelApi>() {

    override val viewModelClass: Class<BusinessCardMessageViewModel> = BusinessCardMessageViewModel::class.java

    /**
     * Both !! operators throw a NullPointerException when the intent has no extras or holds no
     * parcelable under EXTRA_MESSAGE_ID.
     */
    fun extractMessageId(activity: CardMessageActivity): BusinessCardMessageFragment.Args {
        return activity.intent.extras!!.getParcelable<BusinessCardMessageFragment.Args>("EXTRA_MESSAGE_ID")!!
    }
}
