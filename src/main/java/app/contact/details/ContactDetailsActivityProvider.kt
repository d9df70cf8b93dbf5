package app.contact.details

import ai.sync.calls.activity.call.info.ContactDetailsActivity
import androidx.fragment.app.FragmentActivity

class ContactDetailsActivityProvider : ContactDetailsFactories<ContactDetailsActivity>() {
    /**
     * The activity already is a FragmentActivity and is returned as-is.
     */
    override fun toFragmentActivity(activity: ContactDetailsActivity): FragmentActivity = activity
}
