/*
 * Builds a ContactRepositoryImpl from thirteen dependencies covering local and device contacts,
 * disabled lookup keys, meetings, tasks, custom fields, phone formatting, call sync, workspaces
 * and user storage. The constructor and create() store thirteen providers. get() reads each one
 * once, in constructor order, and hands the values to newInstance, which passes them unchanged to
 * the repository constructor. Nothing is cached, so every get() builds a new repository.
 */
package contact2;

import app.auth.ReportFormatter;
import ai.sync.calls.common.data.contacts.local.LocalContactRepository;
import app.contacts.di.SyncLocalCallsUseCase;
import app.contacts.disable.DisabledLookupKeyStore;
import app.contacts.meetings.HasMeetingsStore;
import app.context.di.UserStorage;
import app.customfield.data.CustomFieldRepository;
import app.devicecontacts.DeviceContactRepository;
import app.task.model.TaskRepository;
import app.util2.PhoneFormatter;
import app.workspace2.WorkspaceState;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

import workspace.WorkspaceRepository;

public final class SessionFactory implements Factory<ContactRepositoryImpl> {
    /**
     * Fields are declared alphabetically, and several names differ from their types: dataSource
     * holds LocalContactRepository, workspaceResolver DisabledLookupKeyStore, store
     * ReportFormatter, navigator TaskRepository, stream CustomFieldRepository, workspaceSwitcher
     * WorkspacePreferences, onLoad WorkspaceState and reporter UserStorage.
     */
    private final Provider<LocalContactRepository> dataSource;
    private final Provider<DeviceContactRepository> deviceContactRepository;
    private final Provider<HasMeetingsStore> hasMeetingsStore;
    private final Provider<TaskRepository> navigator;
    private final Provider<WorkspaceState> onLoad;
    private final Provider<PhoneFormatter> phoneFormatter;
    private final Provider<UserStorage> reporter;
    private final Provider<ReportFormatter> store;
    private final Provider<CustomFieldRepository> stream;
    private final Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase;
    private final Provider<WorkspaceRepository> workspaceRepository;
    private final Provider<DisabledLookupKeyStore> workspaceResolver;
    private final Provider<WorkspacePreferences> workspaceSwitcher;

    /**
     * Provider order is LocalContactRepository, DisabledLookupKeyStore, DeviceContactRepository,
     * HasMeetingsStore, ReportFormatter, TaskRepository, CustomFieldRepository, PhoneFormatter,
     * SyncLocalCallsUseCase, WorkspaceRepository, WorkspacePreferences, WorkspaceState,
     * UserStorage, and create, newInstance and get all keep it.
     */
    public SessionFactory(Provider<LocalContactRepository> provider, Provider<DisabledLookupKeyStore> provider2, Provider<DeviceContactRepository> provider3, Provider<HasMeetingsStore> provider4, Provider<ReportFormatter> provider5, Provider<TaskRepository> provider6, Provider<CustomFieldRepository> provider7, Provider<PhoneFormatter> provider8, Provider<SyncLocalCallsUseCase> provider9, Provider<WorkspaceRepository> provider10, Provider<WorkspacePreferences> provider11, Provider<WorkspaceState> provider12, Provider<UserStorage> provider13) {
        this.dataSource = provider;
        this.workspaceResolver = provider2;
        this.deviceContactRepository = provider3;
        this.hasMeetingsStore = provider4;
        this.store = provider5;
        this.navigator = provider6;
        this.stream = provider7;
        this.phoneFormatter = provider8;
        this.syncLocalCallsUseCase = provider9;
        this.workspaceRepository = provider10;
        this.workspaceSwitcher = provider11;
        this.onLoad = provider12;
        this.reporter = provider13;
    }

    public static SessionFactory create(Provider<LocalContactRepository> provider, Provider<DisabledLookupKeyStore> provider2, Provider<DeviceContactRepository> provider3, Provider<HasMeetingsStore> provider4, Provider<ReportFormatter> provider5, Provider<TaskRepository> provider6, Provider<CustomFieldRepository> provider7, Provider<PhoneFormatter> provider8, Provider<SyncLocalCallsUseCase> provider9, Provider<WorkspaceRepository> provider10, Provider<WorkspacePreferences> provider11, Provider<WorkspaceState> provider12, Provider<UserStorage> provider13) {
        return new SessionFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13);
    }

    /**
     * The parameter named deviceCallsSyncUseCase is typed SyncLocalCallsUseCase and contactDao is
     * the LocalContactRepository; the types, not the names, decide which constructor slot each
     * fills.
     */
    public static ContactRepositoryImpl newInstance(LocalContactRepository contactDao, DisabledLookupKeyStore disabledLookupKeyStore, DeviceContactRepository deviceContactRepository2, HasMeetingsStore hasMeetingsStore2, ReportFormatter reportFormatter, TaskRepository taskRepository, CustomFieldRepository customFieldRepository, PhoneFormatter phoneFormatter2, SyncLocalCallsUseCase deviceCallsSyncUseCase, WorkspaceRepository workspaceRepository2, WorkspacePreferences workspaceSwitcher2, WorkspaceState workspaceState, UserStorage userStorage) {
        return new ContactRepositoryImpl(contactDao, disabledLookupKeyStore, deviceContactRepository2, hasMeetingsStore2, reportFormatter, taskRepository, customFieldRepository, phoneFormatter2, deviceCallsSyncUseCase, workspaceRepository2, workspaceSwitcher2, workspaceState, userStorage);
    }

    @Override
    public ContactRepositoryImpl get() {
        // With thirteen reads per call, any provider that builds a new object on each get makes
        // that object anew for every repository built here.
        return newInstance(this.dataSource.get(), this.workspaceResolver.get(), this.deviceContactRepository.get(), this.hasMeetingsStore.get(), this.store.get(), this.navigator.get(), this.stream.get(), this.phoneFormatter.get(), this.syncLocalCallsUseCase.get(), this.workspaceRepository.get(), this.workspaceSwitcher.get(), this.onLoad.get(), this.reporter.get());
    }
}
