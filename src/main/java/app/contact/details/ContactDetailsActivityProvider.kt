/*
 * Binds a ContactDetailsActivity so it can be supplied wherever a FragmentActivity is required.
 */
package app.contact.details

import ai.sync.calls.activity.call.info.ContactDetailsActivity
import androidx.fragment.app.FragmentActivity

class ContactDetailsActivityModule : ContactDetailsFactories<ContactDetailsActivity>() {
    fun provideFragmentActivity(activity: ContactDetailsActivity): FragmentActivity = activity
}
