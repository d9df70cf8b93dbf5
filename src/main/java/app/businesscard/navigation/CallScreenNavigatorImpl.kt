/*
 * Carries out call-screen navigation against a single activity. Sharing calls are forwarded to
 * ShareNavigator, and every SmsDialogs method is delegated through "by smsNavigator". Editing
 * starts EditBusinessCardActivity. The intro and settings screens are added as fragments over
 * root_container on the back stack. The call screening role is requested through RoleManager.
 */
package app.businesscard.navigation

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import android.app.role.RoleManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.businesscard4.ShareNavigator
import app.nortevex.ContactMeetingLauncher
import app.dialer.ContactActionRouter
import app.di.billing.FragmentSmsNavigator
import app.di.billing.SmsDialogs
import app.promotion.businesscard.BusinessCardPromotionFragment
import app.calls.settings.SettingsMainFragment as SettingsFragment
import app.util2.PhoneFormatter
import share.ShareContact

open class CallScreenNavigatorImpl(
    private val activity: AppCompatActivity,
    private val fragment: Fragment,
    private val activityNavigator: ContactActionRouter,
    private val calendarNavigator: ContactMeetingLauncher,
    private val phoneNumberHelper: PhoneFormatter,
    private val smsNavigator: FragmentSmsNavigator,
    private val businessCardNavigator: ShareNavigator,
) : CallScreenNavigator, SmsDialogs by smsNavigator {

    /**
     * Looks up the service on each access. RoleManager exists only from API 29, so it is read only
     * inside the SDK check in requestCallScreeningRole.
     */
    @get:RequiresApi(Build.VERSION_CODES.Q)
    private val roleManager: RoleManager
        get() = activity.applicationContext.getSystemService(RoleManager::class.java)

    override fun shareContacts(shareContacts: List<ShareContact>, text: String) {
        businessCardNavigator.shareContacts(shareContacts, text)
    }

    override fun shareContact(shareContact: ShareContact, text: String) {
        businessCardNavigator.shareContact(shareContact, text)
    }

    override fun openEditBusinessCard() {
        activity.startActivity(EditBusinessCardActivity.createIntent(activity))
    }

    override fun showIntroScreen() {
        // Committing after the state is saved throws IllegalStateException, so the request is
        // dropped without any error.
        if (activity.supportFragmentManager.isStateSaved) {
            return
        }
        // add keeps the underlying screen in place. Enter uses no animation, and popping with back
        // fades the fragment out.
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.no_anim,
                R.anim.no_anim,
                R.anim.no_anim,
                R.anim.fade_out
            )
            .add(R.id.root_container, BusinessCardPromotionFragment(), null)
            .addToBackStack(null)
            .commit()
    }

    override fun showSettingsScreen() {
        // Same guard as showIntroScreen, for the same reason.
        if (activity.supportFragmentManager.isStateSaved) {
            return
        }
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.no_anim,
                R.anim.no_anim,
                R.anim.no_anim,
                R.anim.fade_out
            )
            .add(R.id.root_container, SettingsFragment(), null)
            .addToBackStack(null)
            .commit()
    }

    override fun requestCallScreeningRole() {
        // Below Q nothing happens and no result is ever delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
            // The result comes back to the activity's onActivityResult with this request code, not
            // to the fragment.
            activity.startActivityForResult(intent, 12321)
        }
    }
}
