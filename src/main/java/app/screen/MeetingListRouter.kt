/*
 * Implements MeetingsNavigation by passing a search key to ContactMeetingLauncher.openContact and
 * meeting info to ContactMeetingLauncher.startMeeting.
 */
package app.screen

import app.nortevex.ContactMeetingInfo
import app.nortevex.ContactMeetingLauncher

class MeetingListRouter(
        private val calendarNavigation: ContactMeetingLauncher,
        private val fragment: ContactListMeetingsFragment,
) : MeetingsNavigation {
    override fun openContactPhone(searchKey: String) {
        calendarNavigation.openContact(searchKey)
    }

    override fun openMeetingDetails(contactMeetingInfo: ContactMeetingInfo) {
        calendarNavigation.startMeeting(contactMeetingInfo)
    }
}
