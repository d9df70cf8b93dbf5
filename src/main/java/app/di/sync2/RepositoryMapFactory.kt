package app.di.sync2

import app.contacts.sync.CallNetworkRepository
import app.contacts.sync.ContactNetworkRepository
import app.contacts.sync.ContactNoteNetworkRepository
import app.contacts.sync.CustomFieldNetworkRepository
import app.contacts.sync.CustomFieldValueNetworkRepository
import app.contacts.sync.NotificationRepository
import app.contacts.sync.TalviMexColumnNetworkRepository
import app.contacts.sync.TalviMexItemNetworkRepository
import app.contacts.sync.TalviMexOrderNetworkRepository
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
import app.sync.storage.TalviMexColumnStorageRepository
import app.sync.storage.TalviMexItemStorageRepository
import app.sync.storage.TalviMexOrderStorageRepository
import app.sync.storage.TasksStorageRepository
import app.sync.storage.WorkspaceStorageRepository
import app.sync4.SyncEntityType

/**
 * Groups the per-entity sync repositories into keyed maps, one for the network side and one for
 * local storage, each keyed by SyncEntityType.
 */
class RepositoryMapFactory {

    /**
     * Each parameter lands under exactly one SyncEntityType key in the map handed to
     * NetworkSyncCoordinator. A new entity type needs both a parameter here and an entry below.
     */
    fun createNetworkRepositories(
        talviMexColumnRepository: TalviMexColumnNetworkRepository,
        talviMexItemRepository: TalviMexItemNetworkRepository,
        talviMexOrderRepository: TalviMexOrderNetworkRepository,
        contactNoteNetworkRepository: ContactNoteNetworkRepository,
        contactNetworkRepository: ContactNetworkRepository,
        callNetworkRepository: CallNetworkRepository,
        notificationsRepository: NotificationRepository,
        workspaceNetworkRepository: WorkspaceNetworkRepository,
        tasksNetworkRepository: TaskNetworkRepository,
        customFieldNetworkRepository: CustomFieldNetworkRepository,
        customFieldValueNetworkRepository: CustomFieldValueNetworkRepository
    ): NetworkSyncCoordinator {
        return NetworkSyncCoordinator(
            mapOf(
                SyncEntityType.TAG_BOARD_COLUMN to talviMexColumnRepository,
                SyncEntityType.TAG_BOARD_ITEM to talviMexItemRepository,
                SyncEntityType.TAG_BOARD_ORDER to talviMexOrderRepository,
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
     * Takes one more repository than the network side (ACCOUNT). It wraps the result in a
     * RepositoryRouter rather than a coordinator.
     */
    fun createStorageRepositories(
        talviMexColumnRepository: TalviMexColumnStorageRepository,
        talviMexItemRepository: TalviMexItemStorageRepository,
        talviMexOrderRepository: TalviMexOrderStorageRepository,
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

        // ACCOUNT is the one key present here but absent from the network map. Keep the two key
        // sets in step when adding types.
        val storageRepositories = mapOf(
            SyncEntityType.ACCOUNT to accountStorageRepository,
            SyncEntityType.TAG_BOARD_COLUMN to talviMexColumnRepository,
            SyncEntityType.TAG_BOARD_ITEM to talviMexItemRepository,
            SyncEntityType.TAG_BOARD_ORDER to talviMexOrderRepository,
            SyncEntityType.TASK to tasksStorageRepository,
            SyncEntityType.CONTACT to contactStorageRepository,
            SyncEntityType.CALL to callStorageRepository,
            SyncEntityType.WORKSPACE to workspaceStorageRepository,
            SyncEntityType.NOTIFICATION to notificationsStorageRepository,
            SyncEntityType.NOTE to contactNoteStorageRepository,
            SyncEntityType.CUSTOM_FIELD to customFieldStorageRepository,
            SyncEntityType.CUSTOM_FIELD_VALUE to customFieldValueStorageRepository
        )

        return RepositoryRouter(storageRepositories)
    }
}
