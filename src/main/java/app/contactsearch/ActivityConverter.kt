/*
 * Returns the same activity typed as `FragmentActivity`, which compiles only because
 * `ContactSearchActivity` is a `FragmentActivity` subtype.
 */
package app.contactsearch

import ai.sync.calls.activity.search.contact.ContactSearchActivity
import androidx.fragment.app.FragmentActivity

class ActivityConverter {

    fun toFragmentActivity(activity: ContactSearchActivity): FragmentActivity {
        return activity
    }

}
