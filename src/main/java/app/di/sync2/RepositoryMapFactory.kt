/*
 * Groups the per-entity sync repositories into two lookups keyed by SyncEntityType: network
 * repositories go into a NetworkSyncCoordinator and storage repositories into a RepositoryRouter.
 * Each factory method receives every repository as an argument, builds a read-only map and passes
 * it to the wrapper's constructor, so callers reach a repository only through its entity type. The
 * two maps cover the same entity types except ACCOUNT, which has a storage entry but no network
 * entry.
 */
package app.di.sync2

import app.contacts.sync.CallNetworkRepository
import app.contacts.sync.ContactNetworkRepository
import app.contacts.sync.ContactNoteNetworkRepository
import app.contacts.sync.CustomFieldNetworkRepository
import app.contacts.sync.CustomFieldValueNetworkRepository
import app.contacts.sync.NotificationRepository
import app.contacts.sync.TagBoardColumnNetworkRepository
import app.contacts.sync.TagBoardItemNetworkRepository
import app.contacts.sync.TagBoardOrderNetworkRepository
import app.contacts.sync.TaskNetworkRepository
import app.contacts.sync.WorkspaceNetworkRepository
import app.providers.NetworkSyncCoordinator
import app.providers.RepositoryRouter
import app.sync.storage.AccountStorageRepository
import app.sync.storage.CallStorageRepository
import app.sync.storage.ContactNoteStorageRepository
import app.sync.storage.ContactStorageRepository
import app.sync.storage.CustomFieldStorageRepository
import app.sync.storage.CustomFieldValueStorage as CustomFieldValueStorageRepository
import app.sync.storage.NotificationsStorageRepository
import app.sync.storage.TagBoardColumnStorageRepository
import app.sync.storage.TagBoardItemStorageRepository
import app.sync.storage.TagBoardOrderStorageRepository
import app.sync.storage.TasksStorageRepository
import app.sync.storage.WorkspaceStorageRepository
import app.sync4.SyncEntityType

/**
 * Holds no state; each call builds a new map and a new wrapper, so two calls return two
 * independent objects.
 */
class RepositoryMapFactory {

    /**
     * Takes one network repository per synced entity type; note that contactNoteNetworkRepository
     * is registered under NOTE rather than under a contact key.
     */
    fun createNetworkRepositories(
        tagBoardColumnRepository: TagBoardColumnNetworkRepository,
        tagBoardItemRepository: TagBoardItemNetworkRepository,
        tagBoardOrderRepository: TagBoardOrderNetworkRepository,
        contactNoteNetworkRepository: ContactNoteNetworkRepository,
        contactNetworkRepository: ContactNetworkRepository,
        callNetworkRepository: CallNetworkRepository,
        notificationsRepository: NotificationRepository,
        workspaceNetworkRepository: WorkspaceNetworkRepository,
        tasksNetworkRepository: TaskNetworkRepository,
        customFieldNetworkRepository: CustomFieldNetworkRepository,
        customFieldValueNetworkRepository: CustomFieldValueNetworkRepository
    ): NetworkSyncCoordinator {
        // Supporting another entity type needs both a new parameter and a new entry in this map,
        // otherwise the coordinator is given no repository for that type.
        return NetworkSyncCoordinator(
            mapOf(
                SyncEntityType.TAG_BOARD_COLUMN to tagBoardColumnRepository,
                SyncEntityType.TAG_BOARD_ITEM to tagBoardItemRepository,
                SyncEntityType.TAG_BOARD_ORDER to tagBoardOrderRepository,
                SyncEntityType.CONTACT to contactNetworkRepository,
                SyncEntityType.CALL to callNetworkRepository,
                SyncEntityType.NOTIFICATION to notificationsRepository,
                SyncEntityType.CONTACT to contactNetworkRepository,
                SyncEntityType.WORKSPACE to workspaceNetworkRepository,
                SyncEntityType.NOTE to contactNoteNetworkRepository,
                SyncEntityType.TASK to tasksNetworkRepository,
                SyncEntityType.CUSTOM_FIELD to customFieldNetworkRepository,
                SyncEntityType.CUSTOM_FIELD_VALUE to customFieldValueNetworkRepository,
            )
        )
    }

    /**
     * Mirrors createNetworkRepositories for local storage, plus an AccountStorageRepository; the
     * custom field value parameter is the CustomFieldValueStorage type imported under a
     * repository-style alias.
     */
    fun createStorageRepositories(
        tagBoardColumnRepository: TagBoardColumnStorageRepository,
        tagBoardItemRepository: TagBoardItemStorageRepository,
        tagBoardOrderRepository: TagBoardOrderStorageRepository,
        tasksStorageRepository: TasksStorageRepository,
        contactStorageRepository: ContactStorageRepository,
        callStorageRepository: CallStorageRepository,
        contactNoteStorageRepository: ContactNoteStorageRepository,
        workspaceStorageRepository: WorkspaceStorageRepository,
        notificationsStorageRepository: NotificationsStorageRepository,
        accountStorageRepository: AccountStorageRepository,
        customFieldStorageRepository: CustomFieldStorageRepository,
        customFieldValueStorageRepository: CustomFieldValueStorageRepository
    ): RepositoryRouter {

        // mapOf keeps insertion order when iterated, so anything walking this map sees ACCOUNT
        // first and CUSTOM_FIELD_VALUE last.
        val storageRepositories = mapOf(
            SyncEntityType.ACCOUNT to accountStorageRepository,
            SyncEntityType.TAG_BOARD_COLUMN to tagBoardColumnRepository,
            SyncEntityType.TAG_BOARD_ITEM to tagBoardItemRepository,
            SyncEntityType.TAG_BOARD_ORDER to tagBoardOrderRepository,
            SyncEntityType.TASK to tasksStorageRepository,
            SyncEntityType.CONTACT to contactStorageRepository,
            SyncEntityType.CALL to callStorageRepository,
            SyncEntityType.WORKSPACE to workspaceStorageRepository,
            SyncEntityType.NOTIFICATION to notificationsStorageRepository,
            SyncEntityType.NOTE to contactNoteStorageRepository,
            SyncEntityType.CUSTOM_FIELD to customFieldStorageRepository,
            SyncEntityType.CUSTOM_FIELD_VALUE to customFieldValueStorageRepository
        )

        // The router gets the map exactly as built; how it handles a SyncEntityType value with no
        // entry here is decided inside RepositoryRouter.
        return RepositoryRouter(storageRepositories)
    }
}
