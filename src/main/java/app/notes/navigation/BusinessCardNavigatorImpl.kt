/*
 * Implements business-card navigation on top of a host fragment. Screen changes start activities
 * from the fragment's activity, and the calendar and welcome screens go to injected routers.
 * Sign-out runs the caller's callback only after the user confirms a dialog.
 */
package app.notes.navigation

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import ai.sync.calls.businesscard.feature.view.BusinessCardViewActivity
import ai.sync.calls.menu.settings.SettingsActivity
import android.content.Context
import androidx.fragment.app.Fragment
import app.account2.showConfirmDialog
import app.nortevex.ContactMeetingLauncher
import app.dialer.ContactActionRouter

class BusinessCardNavigatorImpl(
    private val fragment: Fragment,
    private val context: Context,
    private val calendarNavigation: ContactMeetingLauncher,
    private val activityNavigation: ContactActionRouter,
) : BusinessCardNavigator {

    override fun openCalendar() {
        calendarNavigation.openCalendar()
    }

    override fun openSettings() {
        // requireActivity throws if the fragment is not attached, so these calls must come while
        // it is attached.
        fragment.requireActivity().startActivity(SettingsActivity.createIntent(context))
    }

    override fun openEditBusinessCard() {
        fragment.requireActivity().startActivity(EditBusinessCardActivity.createIntent(context))
    }

    override fun openMainScreen() {
        // The main screen here is the welcome route of the injected router.
        activityNavigation.openWelcome()
    }

    override fun openBusinessCard(url: String) {
        fragment.requireActivity().startActivity(BusinessCardViewActivity.createIntent(context, url))
    }

    override fun confirmSignOut(confirmCallback: () -> Unit) {
        // The dialog is built on the fragment's own context rather than the injected one, and this
        // throws when the fragment is detached.
        val context = fragment.requireContext()
        showConfirmDialog(
            context,
            R.string.logout_confirm,
            R.string.sign_out,
            onPositive = { confirmCallback() },
        )
    }
}
