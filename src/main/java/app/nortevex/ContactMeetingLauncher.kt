/*
 * Routes contact meeting actions to an external meeting app and sends the user to its app-store
 * page whenever that package is not installed. startMeeting builds a calendar-event intent from a
 * ContactMeetingInfo and requests SMS permissions. It then starts that intent for result from the
 * fragment with NEW_MEETING_REQUEST_CODE, so ContactMeetingCreatedDelegate can react when it
 * returns. The companion offers the same intent choice to callers that have no instance.
 */
package app.nortevex

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ai.sync.call.R
import app.account2.showToastRes
import app.dialer.ContactActionRouter
import app.log.logSingle as log
import app.log.LogCategory
import app.util.DeviceUtils
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import com.tbruyelle.rxpermissions2.RxPermissions
import permission.CallPermissions

class ContactMeetingLauncher(
    private val context: Context,
    val fragment: Fragment,
    private val navigation: ContactActionRouter,
    private val rxPermissions: RxPermissions
) : ContactMeetingActions, CalendarLauncher {
    /**
     * Must stay equal to the literal used by the installed checks, or launching and detection
     * would target different packages.
     */
    private val packageName get() = "me.sync.syncai"

    override fun openMeetingApp() {
        if (isMeetingAppInstalled()) {
            navigation.launchApp(packageName)
        } else {
            openAppStore()
        }
    }

    /**
     * Calendar requests go to the meeting app and use the same app-store fallback.
     */
    override fun openCalendar() = openMeetingApp()

    override fun isMeetingAppInstalled(): Boolean = DeviceUtils.isPackageInstalled(context, "me.sync.syncai")

    override fun startMeeting(contactMeetingInfo: ContactMeetingInfo) {
        if (!isMeetingAppInstalled()) {
            openAppStore()
            return
        }
        val intent = ContactActionRouter.createCalendarEventIntent(
            contactMeetingInfo.contactName,
            contactMeetingInfo.email,
            contactMeetingInfo.phone,
            contactMeetingInfo.jobTitle,
            contactMeetingInfo.photoUri
        )

        try {
            // The combined permission result is reduced to one value, subscribed on IO and
            // observed on main, and the callback given to log starts the intent for result there.
            rxPermissions.requestEachCombined(*CallPermissions.smsPermissions)
                .singleOrError()
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .log(LogCategory.SMS, "request SMS permissions") {
                    fragment.startActivityForResult(intent, ContactMeetingCreatedDelegate.NEW_MEETING_REQUEST_CODE)
                }

        } catch (e: ActivityNotFoundException) {
            context.showToastRes(R.string.app_not_found_for_chosen_operation)
        }
    }

    override fun openAppStore() {
        navigation.openAppStore(packageName)
    }

    /**
     * A null uuid is passed unchanged to the events search.
     */
    override fun openContact(contactUuid: String?) {
        if (isMeetingAppInstalled()) {
            navigation.openEventsSearch(contactUuid)
        } else {
            openAppStore()
        }
    }

    companion object {
        /**
         * With the app installed this returns the calendar-event intent; otherwise it returns the
         * package's launch intent, or an app-store intent when the package manager returns none.
         */
        fun buildIntent(
            context: Context,
            contactName: String,
            email: String?,
            phone: String?,
            jobTitle: String?,
            photoUri: String?
        ): Intent = if (checkMeetingAppInstalled(context)) {
            ContactActionRouter.createCalendarEventIntent(contactName, email, phone, jobTitle, photoUri)
        } else {
            context.packageManager.getLaunchIntentForPackage("me.sync.syncai") ?: ContactActionRouter.appStoreIntent(context, "me.sync.syncai")
        }

        fun checkMeetingAppInstalled(context: Context): Boolean =
            DeviceUtils.isPackageInstalled(context, "me.sync.syncai")
    }
}
