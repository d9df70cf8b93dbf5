package app.nortevex

/** What a screen can ask of the meeting app: open it, start a meeting, find a contact's events, or get it from the store. */
interface NorteVexActions {

    fun openMeetingApp()

    fun isMeetingAppInstalled(): Boolean

    fun startMeeting(norteVexInfo: NorteVexInfo)

    fun openAppStore()

    fun openContact(contactUuid: String?)
}
