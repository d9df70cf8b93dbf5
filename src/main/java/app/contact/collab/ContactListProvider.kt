/*
 * Turns the contacts of the current workspace into CallerInfo items. They are loaded from the
 * repository, passed through mergeDuplicatesSingle with the workspace preferences, stripped of
 * those flagged attrNotShow, and then mapped one by one. The result is emitted as a Maybe.
 */
package app.contact.collab

import app.account2.withFallback as orDefault
import app.context.di.UserStorage
import app.contacts.dao.ContactRepository
import app.sync3.mergeDuplicatesSingle
import app.tags.TagType
import app.tags.toTagItem
import app.workspace2.WorkspacePreferences
import io.reactivex.Maybe
import usecase.CallerInfoUseCase
import callerinfo.CallerInfo
import workspace.WorkspaceRepository

class ContactListProvider(
    private val contactRepository: ContactRepository,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val userSettings: UserStorage
) : CallerInfoUseCase {
    /**
     * The workspace id is read when this method is called, so the stream is tied to the workspace
     * current at that moment.
     */
    override fun observeContacts(): Maybe<List<CallerInfo>> {
        val workspaceId = workspaceManager.workspaceId
        return contactRepository.getContactsInWorkspace(workspaceId)
            .mergeDuplicatesSingle(workspaceManager)
            .map { contacts ->
                contacts.filterNot { it.attrNotShow }
                    .map { contact ->
                        contact.run {
                            // formattedPhone shows at most two numbers. With phones a, b, c it
                            // gives "a, b, ..." and with a, b it gives "a, b" with no suffix. Each
                            // tag is converted with TagType.SpaceType.
                            CallerInfo(
                                contactUuid = uuid,
                                workspaceId = this.workspaceId,
                                photoUrl = thumbnailUrl,
                                name = name.orDefault(suggestName),
                                jobTitle = jobTitle.orDefault(suggestJobTitle),
                                phoneNumbers = phones,
                                formattedPhone = phones
                                    .joinToString(separator = ", ", limit = 2, truncated = "...") { it },
                                tags = tags.map { it.toTagItem(TagType.SpaceType) },
                                archived = isArchived
                            )
                        }
                    }
            }
            .toMaybe()
    }
}
