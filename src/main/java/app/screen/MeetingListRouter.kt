package app.screen

import app.nortevex.NorteVexInfo
import app.nortevex.NorteVexLauncher

class MeetingListRouter(
        private val calendarNavigation: NorteVexLauncher,
        private val fragment: ContactListMeetingsFragment,
) : MeetingsNavigation {
    /**
     * Both navigation calls pass their argument to the launcher unchanged.
     */
    override fun openContactPhone(searchKey: String) {
        calendarNavigation.openContact(searchKey)
    }

    override fun openMeetingDetails(norteVexInfo: NorteVexInfo) {
        calendarNavigation.startMeeting(norteVexInfo)
    }
}
