/*
 * Gives code that holds a PermissionFragment its host activity; requireActivity throws if the
 * fragment is not attached.
 */
package ui.activityprovider

import androidx.fragment.app.FragmentActivity
import permission.PermissionFragment
import app.di.providers.FragmentContextProvider

class ActivityProvider : FragmentContextProvider<PermissionFragment>() {

    fun getHostActivity(fragment: PermissionFragment): FragmentActivity {
        return fragment.requireActivity()
    }

}
