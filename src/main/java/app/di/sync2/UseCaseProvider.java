/*
 * Dagger factory that assembles a NetworkSyncCoordinator from eleven network repositories by
 * calling RepositoryMapFactory.createNetworkRepositories. Each repository type has its own
 * Provider field. get() resolves all eleven on every call and hands them, with the module, to
 * provideUseCase, which null-checks the module's result. The field names do not describe the types
 * they hold. When a repository is added or removed, keep the constructor, create, provideUseCase
 * and get in the same positional order.
 */
package app.di.sync2;

import app.providers.NetworkSyncCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.contacts.sync.CallNetworkRepository;
import app.contacts.sync.ContactNetworkRepository;
import app.contacts.sync.ContactNoteNetworkRepository;
import app.contacts.sync.CustomFieldNetworkRepository;
import app.contacts.sync.CustomFieldValueNetworkRepository;
import app.contacts.sync.NotificationRepository;
import app.contacts.sync.TagBoardColumnNetworkRepository;
import app.contacts.sync.TagBoardItemNetworkRepository;
import app.contacts.sync.TagBoardOrderNetworkRepository;
import app.contacts.sync.TaskNetworkRepository;
import app.contacts.sync.WorkspaceNetworkRepository;

public final class UseCaseProvider implements Factory<NetworkSyncCoordinator> {
    /**
     * The module does the actual assembly. It is held directly, not behind a Provider, so the same
     * instance serves every get().
     */
    private final RepositoryMapFactory module;
    /**
     * Source of the TagBoardColumnNetworkRepository, the first repository in every argument list.
     */
    private final Provider<TagBoardColumnNetworkRepository> taskProvider;
    private final Provider<TagBoardItemNetworkRepository> chatProvider;
    private final Provider<TagBoardOrderNetworkRepository> callProvider;
    private final Provider<ContactNoteNetworkRepository> messageProvider;
    /**
     * syncProvider holds ContactNetworkRepository and contactProvider holds CallNetworkRepository.
     * Only the differing types, not the names, stop the two from being swapped.
     */
    private final Provider<ContactNetworkRepository> syncProvider;
    private final Provider<CallNetworkRepository> contactProvider;
    private final Provider<NotificationRepository> profileProvider;
    private final Provider<WorkspaceNetworkRepository> mediaProvider;
    /**
     * Holds TaskNetworkRepository, ninth of the eleven repositories.
     */
    private final Provider<TaskNetworkRepository> settingsProvider;
    private final Provider<CustomFieldNetworkRepository> notificationProvider;
    /**
     * Last repository argument everywhere. provideUseCase calls the matching parameter
     * customFieldValue.
     */
    private final Provider<CustomFieldValueNetworkRepository> storageProvider;

    public UseCaseProvider(RepositoryMapFactory module,
                           Provider<TagBoardColumnNetworkRepository> taskProvider,
                           Provider<TagBoardItemNetworkRepository> chatProvider,
                           Provider<TagBoardOrderNetworkRepository> callProvider,
                           Provider<ContactNoteNetworkRepository> messageProvider,
                           Provider<ContactNetworkRepository> syncProvider,
                           Provider<CallNetworkRepository> contactProvider,
                           Provider<NotificationRepository> profileProvider,
                           Provider<WorkspaceNetworkRepository> mediaProvider,
                           Provider<TaskNetworkRepository> settingsProvider,
                           Provider<CustomFieldNetworkRepository> notificationProvider,
                           Provider<CustomFieldValueNetworkRepository> storageProvider) {
        // The constructor only stores the providers. No repository is created until get() runs.
        this.module = module;
        this.taskProvider = taskProvider;
        this.chatProvider = chatProvider;
        this.callProvider = callProvider;
        this.messageProvider = messageProvider;
        this.syncProvider = syncProvider;
        this.contactProvider = contactProvider;
        this.profileProvider = profileProvider;
        this.mediaProvider = mediaProvider;
        this.settingsProvider = settingsProvider;
        this.notificationProvider = notificationProvider;
        this.storageProvider = storageProvider;
    }

    public static UseCaseProvider create(RepositoryMapFactory module,
                                         Provider<TagBoardColumnNetworkRepository> taskProvider,
                                         Provider<TagBoardItemNetworkRepository> chatProvider,
                                         Provider<TagBoardOrderNetworkRepository> callProvider,
                                         Provider<ContactNoteNetworkRepository> messageProvider,
                                         Provider<ContactNetworkRepository> syncProvider,
                                         Provider<CallNetworkRepository> contactProvider,
                                         Provider<NotificationRepository> profileProvider,
                                         Provider<WorkspaceNetworkRepository> mediaProvider,
                                         Provider<TaskNetworkRepository> settingsProvider,
                                         Provider<CustomFieldNetworkRepository> notificationProvider,
                                         Provider<CustomFieldValueNetworkRepository> storageProvider) {
        return new UseCaseProvider(module, taskProvider, chatProvider, callProvider, messageProvider, syncProvider, contactProvider, profileProvider, mediaProvider, settingsProvider, notificationProvider, storageProvider);
    }

    /**
     * Lets component code that already holds resolved repositories skip the providers. The
     * parameters follow the field order exactly.
     */
    public static NetworkSyncCoordinator provideUseCase(RepositoryMapFactory module,
                                                        TagBoardColumnNetworkRepository task, TagBoardItemNetworkRepository chat,
                                                        TagBoardOrderNetworkRepository call, ContactNoteNetworkRepository message,
                                                        ContactNetworkRepository sync, CallNetworkRepository contact,
                                                        NotificationRepository profile, WorkspaceNetworkRepository media,
                                                        TaskNetworkRepository settings, CustomFieldNetworkRepository notification,
                                                        CustomFieldValueNetworkRepository customFieldValue) {
        // Arguments go to createNetworkRepositories in the same order as the fields. A null
        // coordinator from the module throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(module.createNetworkRepositories(task, chat, call, message, sync, contact, profile, media, settings, notification, customFieldValue));
    }

    @Override
    public NetworkSyncCoordinator get() {
        // All eleven providers are resolved left to right before the module is called. An
        // exception from any of them aborts the build, and no partial coordinator exists.
        return provideUseCase(module, taskProvider.get(), chatProvider.get(),
                callProvider.get(), messageProvider.get(), syncProvider.get(),
                contactProvider.get(), profileProvider.get(), mediaProvider.get(),
                settingsProvider.get(), notificationProvider.get(), storageProvider.get());
    }
}
