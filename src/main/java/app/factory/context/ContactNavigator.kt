/*
 * Contract for moving from a contact to its screens, the dialer, the messenger, the tag and color
 * dialogs and notes, on top of the export navigation it inherits.
 */
package app.factory.context

import app.contactdetails.CallTab
import app.nortevex.ContactMeetingInfo
import app.note.NoteArgs
import workspace.settings.ExportNavigation

interface ContactNavigator : ExportNavigation {

    fun openFullReport(callUuid: String, contactUuid: String, currentWorkspaceId: String?, phone: String, andOpenReport: Boolean)
    fun openDialer(phoneNumber: String)
    fun openNotes(callUuid: String, contactUuid: String, currentWorkspaceId: String?, phone: String)
    fun openContactTasks(callUuid: String, contactUuid: String, currentWorkspaceId: String?, phone: String)
    fun openEditTask(taskUuid: String)
    fun openMeetingInfo(callUuid: String, contactMeetingInfo: ContactMeetingInfo): Boolean
    fun openMessenger(phone: String)
    fun showAddTagDialog(onApplyListener: ((String) -> Unit))
    fun showTagValidationError()
    fun showColorPicker(onApplyListener: ((String) -> Unit))
    fun navigate(args: NoteArgs)
    /**
     * Defaults let callers pass only a contact uuid: the Activity tab opens, no report is forced,
     * and the call uuid and phone are empty strings.
     */
    fun openContactDetails(callUuid: String = "", contactUuid: String, phone: String = "", selectedTab: CallTab = CallTab.ACTIVITY, andOpenReport: Boolean = false)
}
