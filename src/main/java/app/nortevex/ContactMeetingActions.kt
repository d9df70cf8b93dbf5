package app.nortevex

/** What a screen can ask of the meeting app: open it, start a meeting, find a contact's events, or get it from the store. */
interface ContactMeetingActions {

    fun openMeetingApp()

    fun isMeetingAppInstalled(): Boolean

    fun startMeeting(contactMeetingInfo: ContactMeetingInfo)

    fun openAppStore()

    fun openContact(contactUuid: String?)
}
