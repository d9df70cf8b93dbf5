/*
 * Carries out the picker's navigation by showing a snackbar over the activity's content view that
 * asks for a permission and offers to open the app's settings.
 */
package app.di.ui2

import ai.sync.call.R
import android.view.View
import app.account2.SettingsSnackbar
import app.dialer.ContactActionRouter

class SimCardNavigation(val fragment: SimCardPickerFragment,
                        private val activityNavigation: ContactActionRouter
) : SimCardPickerNavigation {

    /**
     * Needs the fragment to be attached, because requireActivity throws otherwise; the action
     * callback deliberately does nothing.
     */
    override fun showPermissionRationale() {
        SettingsSnackbar.showSnackbar(fragment.requireActivity().findViewById<View>(R.id.contentView),
                R.string.choose_sim_cards_permission_needed_snackbar_message,
                true,
                onOpenSettings = {
                    SettingsSnackbar.openAppSettings(fragment.requireActivity())
                }, onAction = {
            // do nothing
        })
    }
}
