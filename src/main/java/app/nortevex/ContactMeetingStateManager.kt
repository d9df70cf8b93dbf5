/*
 * Starts meeting creation from an activity's lifecycle. In onCreate it reads CreateMeetingInfoArgs
 * from saved state or the launching intent. Unless the value is the empty one, it records the
 * contact in ContactMeetingCreatedDelegate and starts the meeting intent for result. The activity
 * must forward onCreate, onSaveInstanceState, onDestroy and handleActivityResult so the delegate's
 * pending uuid is restored, saved, cleared and used.
 */
package app.nortevex

import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Bundle
import ai.sync.call.R
import app.account2.logException
import app.account2.showToastRes
import app.contactdetails.CreateMeetingInoArgs as CreateMeetingInfoArgs

private const val EXTRA_MEETING_INFO = "meeting_info"

class ContactMeetingStateManager(
    private val contactMeetingsDelegate: ContactMeetingCreatedDelegate
) {
    private var meetingInfo: CreateMeetingInfoArgs? = null

    fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean = contactMeetingsDelegate.handleActivityResult(
        requestCode,
        resultCode
    )

    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        contactMeetingsDelegate.restoreState(savedInstanceState)
        // Saved state is checked first, so after recreation the stored value takes precedence over
        // the original intent extra.
        meetingInfo = savedInstanceState?.getParcelable<CreateMeetingInfoArgs>(EXTRA_MEETING_INFO)
            ?: activity.intent?.getParcelableExtra<CreateMeetingInfoArgs>(EXTRA_MEETING_INFO)

        meetingInfo?.also {
            if (meetingInfo != CreateMeetingInfoArgs.getEmpty()) {
                try {
                    contactMeetingsDelegate.setPendingContactUuid(it.contactUuid)
                    val intent = ContactMeetingLauncher.buildIntent(
                        context = activity,
                        contactName = it.name,
                        email = it.email,
                        phone = it.phone,
                        jobTitle = it.jobTitle,
                        photoUri = it.photoUri
                    )
                    // The value is replaced with the empty one before launching, so
                    // onSaveInstanceState stores the empty marker and a recreated activity does
                    // not start the meeting screen a second time.
                    meetingInfo = CreateMeetingInfoArgs.getEmpty()
                    activity.startActivityForResult(intent, ContactMeetingCreatedDelegate.NEW_MEETING_REQUEST_CODE)
                } catch (e: ActivityNotFoundException) {
                    activity.showToastRes(R.string.app_not_found_for_chosen_operation)
                } catch (e: Exception) {
                    logException(e)
                }
            }
        }
    }

    fun onDestroy(activity: Activity) {
        contactMeetingsDelegate.clearIfActivityFinishing(activity)
    }

    fun onSaveInstanceState(outState: Bundle) {
        contactMeetingsDelegate.saveState(outState)
        meetingInfo?.also { outState.putParcelable(EXTRA_MEETING_INFO, it) }
    }
}
