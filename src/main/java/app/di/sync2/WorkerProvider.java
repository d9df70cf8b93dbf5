/*
 * Dagger factory that assembles a RepositoryRouter from twelve storage repositories through
 * RepositoryMapFactory.createStorageRepositories, the same module UseCaseProvider uses for network
 * repositories. Each type has its own Provider field. On every get() all twelve are resolved and
 * passed with the module to provideWorker, which rejects a null router. The field names do not
 * match the types they carry. Adding or removing a repository means updating the constructor,
 * create, provideWorker and get in the same positional order. The storage order does not follow
 * the network order in UseCaseProvider.
 */
package app.di.sync2;

import app.providers.RepositoryRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.sync.storage.AccountStorageRepository;
import app.sync.storage.CallStorageRepository;
import app.sync.storage.ContactNoteStorageRepository;
import app.sync.storage.ContactStorageRepository;
import app.sync.storage.CustomFieldStorageRepository;
import app.sync.storage.CustomFieldValueStorage;
import app.sync.storage.NotificationsStorageRepository;
import app.sync.storage.TagBoardColumnStorageRepository;
import app.sync.storage.TagBoardItemStorageRepository;
import app.sync.storage.TagBoardOrderStorageRepository;
import app.sync.storage.TasksStorageRepository;
import app.sync.storage.WorkspaceStorageRepository;

public final class WorkerProvider implements Factory<RepositoryRouter> {
    /**
     * The module builds the router. It is held directly and shared across every get().
     */
    private final RepositoryMapFactory module;
    /**
     * Source of the TagBoardColumnStorageRepository, the first repository argument.
     */
    private final Provider<TagBoardColumnStorageRepository> queueProvider;
    private final Provider<TagBoardItemStorageRepository> chatProvider;
    private final Provider<TagBoardOrderStorageRepository> callProvider;
    /**
     * Holds TasksStorageRepository, which comes fourth here. In UseCaseProvider the task
     * repository comes ninth, so the two lists cannot be copied across.
     */
    private final Provider<TasksStorageRepository> messageProvider;
    private final Provider<ContactStorageRepository> syncProvider;
    private final Provider<CallStorageRepository> contactProvider;
    private final Provider<ContactNoteStorageRepository> profileProvider;
    private final Provider<WorkspaceStorageRepository> mediaProvider;
    /**
     * settingsProvider carries NotificationsStorageRepository and notificationProvider carries
     * AccountStorageRepository. Match them by type when editing.
     */
    private final Provider<NotificationsStorageRepository> settingsProvider;
    private final Provider<AccountStorageRepository> notificationProvider;
    /**
     * Holds CustomFieldStorageRepository, the eleventh argument.
     */
    private final Provider<CustomFieldStorageRepository> storageProvider;
    /**
     * Filled from the constructor parameter customFieldValueStorage. It supplies the twelfth and
     * last argument, which has no counterpart in UseCaseProvider.
     */
    private final Provider<CustomFieldValueStorage> retryProvider;

    public WorkerProvider(RepositoryMapFactory module,
                          Provider<TagBoardColumnStorageRepository> queueProvider,
                          Provider<TagBoardItemStorageRepository> chatProvider,
                          Provider<TagBoardOrderStorageRepository> callProvider,
                          Provider<TasksStorageRepository> messageProvider,
                          Provider<ContactStorageRepository> syncProvider,
                          Provider<CallStorageRepository> contactProvider,
                          Provider<ContactNoteStorageRepository> profileProvider,
                          Provider<WorkspaceStorageRepository> mediaProvider,
                          Provider<NotificationsStorageRepository> settingsProvider,
                          Provider<AccountStorageRepository> notificationProvider,
                          Provider<CustomFieldStorageRepository> storageProvider,
                          Provider<CustomFieldValueStorage> customFieldValueStorage) {
        // The constructor only stores the providers. Nothing is resolved until get().
        this.module = module;
        this.queueProvider = queueProvider;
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
        // Here the parameter name differs from the field name; the value is still the
        // CustomFieldValueStorage provider.
        this.retryProvider = customFieldValueStorage;
    }

    public static WorkerProvider create(RepositoryMapFactory module,
                                         Provider<TagBoardColumnStorageRepository> queueProvider,
                                         Provider<TagBoardItemStorageRepository> chatProvider,
                                         Provider<TagBoardOrderStorageRepository> callProvider,
                                         Provider<TasksStorageRepository> messageProvider,
                                         Provider<ContactStorageRepository> syncProvider,
                                         Provider<CallStorageRepository> contactProvider,
                                         Provider<ContactNoteStorageRepository> profileProvider,
                                         Provider<WorkspaceStorageRepository> mediaProvider,
                                         Provider<NotificationsStorageRepository> settingsProvider,
                                         Provider<AccountStorageRepository> notificationProvider,
                                         Provider<CustomFieldStorageRepository> storageProvider,
                                         Provider<CustomFieldValueStorage> customFieldValueStorage) {
        return new WorkerProvider(module, queueProvider, chatProvider, callProvider, messageProvider, syncProvider, contactProvider, profileProvider, mediaProvider, settingsProvider, notificationProvider, storageProvider, customFieldValueStorage);
    }

    /**
     * Entry point for callers that already hold resolved repositories. The parameter order matches
     * the field order.
     */
    public static RepositoryRouter provideWorker(RepositoryMapFactory module,
                                                 TagBoardColumnStorageRepository queue, TagBoardItemStorageRepository chat,
                                                 TagBoardOrderStorageRepository call, TasksStorageRepository message,
                                                 ContactStorageRepository sync, CallStorageRepository contact,
                                                 ContactNoteStorageRepository profile, WorkspaceStorageRepository media,
                                                 NotificationsStorageRepository settings, AccountStorageRepository notification,
                                                 CustomFieldStorageRepository storage, CustomFieldValueStorage customFieldValueStorage) {
        // Arguments reach createStorageRepositories in field order. checkNotNullFromProvides
        // throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.createStorageRepositories(queue, chat, call, message, sync, contact, profile, media, settings, notification, storage, customFieldValueStorage));
    }

    @Override
    public RepositoryRouter get() {
        // The twelve providers are resolved left to right, ending with retryProvider. If any
        // provider throws, the module is never called.
        return provideWorker(module, queueProvider.get(), chatProvider.get(),
                callProvider.get(), messageProvider.get(), syncProvider.get(),
                contactProvider.get(), profileProvider.get(), mediaProvider.get(),
                settingsProvider.get(), notificationProvider.get(), storageProvider.get(),
                retryProvider.get());
    }
}
