/*
 * Turns search result actions into navigation. Contacts and notes go through ContactActionRouter,
 * calls dial a formatted number, tags start a tag search, and tasks launch EditTaskActivity from
 * the hosting fragment's activity. Item types the click handler does not match are ignored.
 */
package ui.search.actions

import ai.sync.calls.task.ui.edit.EditTaskActivity
import androidx.fragment.app.Fragment
import app.contactdetails.CallTab
import app.contact.details.ActiveContactLink
import app.dialer.ContactActionRouter
import app.search.SearchResultItem
import app.tags.toTag
import app.util2.PhoneFormatter

class FragmentSearchResultActions(
    private val activeContactLink: ActiveContactLink,
    private val phoneNumberHelper: PhoneFormatter,
    private val activityNavigation: ContactActionRouter,
    private val fragment: Fragment,
) : SearchResultActions {

    /**
     * A null phone is passed on as an empty string.
     */
    override fun openContact(contactUuid: String, phone: String?) {
        activityNavigation.openContactDetails(
            contactUuid = contactUuid,
            phone = phone.orEmpty()
        )
    }

    /**
     * The number goes through PhoneFormatter.formatNumber before dialing.
     */
    override fun callPhone(contactUuid: String, phone: String) {
        activityNavigation.call(phoneNumberHelper.formatNumber(phone))
    }

    override fun handleItemClick(item: SearchResultItem) {
        // Contacts open the contact details screen, notes open the note editor, tasks open the
        // task editor and tags open the tag's search (its contacts), as a suggested tag does.
        when (item) {
            is SearchResultItem.ContactItem -> openSearchResult(item)
            is SearchResultItem.NoteItem -> openResultTarget(item)
            is SearchResultItem.TaskItem -> openEditTask(item)
            is SearchResultItem.TagsItem -> activityNavigation.searchTag(item.tags.toTag())
            else -> {}
        }
    }

    /**
     * Clears the active contact link before navigating. Contacts from the server open on the INFO
     * tab with only ACTIVITY and FULL_REPORT offered, while other contacts use openContactDetails'
     * defaults for the selected and available tabs. Both paths pass the item's workspace id.
     */
    fun openSearchResult(item: SearchResultItem.ContactItem) {
        activeContactLink.clearChange()
        if (item.isContactFromServer) {
            activityNavigation.openContactDetails(
                contactUuid = item.contactUuid,
                phone = item.phone,
                selectedTab = CallTab.INFO,
                availableTabs = listOf(
                    CallTab.ACTIVITY,
                    CallTab.FULL_REPORT
                ),
                contactWorkspaceId = item.workspaceId
            )
        } else {
            activityNavigation.openContactDetails(
                contactUuid = item.contactUuid,
                phone = item.phone,
                contactWorkspaceId = item.workspaceId
            )
        }

    }

    fun openResultTarget(item: SearchResultItem.NoteItem) {
        activityNavigation.openCreateNote(item.noteArgs)
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so this must
     * run while the fragment is attached. The intent carries only the task uuid.
     */
    fun openEditTask(item: SearchResultItem.TaskItem) {
        fragment.requireActivity().startActivity(
            EditTaskActivity.createIntent(fragment.requireActivity(), taskUuid = item.uuid)
        )
    }
}
