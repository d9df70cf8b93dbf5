package contact2;

import app.auth.ReportFormatter;
import app.contacts.dao.ContactDao;
import app.contacts.di.SyncLocalCallsUseCase;
import app.contacts.disable.DisabledLookupKeyStore;
import app.contacts.meetings.HasMeetingsStore;
import app.context.di.UserStorage;
import app.customfield.data.CustomFieldRepository;
import app.devicecontacts.DeviceContactRepository;
import app.task.model.TaskRepository;
import app.util2.PhoneFormatter;
import app.workspace2.WorkspaceState;
import app.workspace2.WorkspaceSwitcher;

import bq.a_2;

import pp.d_2;

import workspace.WorkspaceRepository;

/**
 * Each get() builds a new ContactRepositoryImpl; nothing here keeps a single instance.
 */
public final class SessionFactory implements d_2<ContactRepositoryImpl> {
    /**
     * Field names do not follow the types they hold. store supplies the ReportFormatter, navigator
     * the TaskRepository, stream the CustomFieldRepository, onLoad the WorkspaceState, reporter
     * the UserStorage and workspaceResolver the DisabledLookupKeyStore.
     */
    private final a_2<ContactDao> dataSource;
    private final a_2<DeviceContactRepository> deviceContactRepository;
    private final a_2<HasMeetingsStore> hasMeetingsStore;
    private final a_2<TaskRepository> navigator;
    private final a_2<WorkspaceState> onLoad;
    private final a_2<PhoneFormatter> phoneFormatter;
    private final a_2<UserStorage> reporter;
    private final a_2<ReportFormatter> store;
    private final a_2<CustomFieldRepository> stream;
    private final a_2<SyncLocalCallsUseCase> syncLocalCallsUseCase;
    private final a_2<WorkspaceRepository> workspaceRepository;
    private final a_2<DisabledLookupKeyStore> workspaceResolver;
    private final a_2<WorkspaceSwitcher> workspaceSwitcher;

    /**
     * The thirteen providers arrive in the same order that newInstance and the
     * ContactRepositoryImpl constructor take their values. Every type differs, so a misplaced
     * argument fails to compile instead of being wired to the wrong slot.
     */
    public SessionFactory(a_2<ContactDao> provider, a_2<DisabledLookupKeyStore> provider2, a_2<DeviceContactRepository> provider3, a_2<HasMeetingsStore> provider4, a_2<ReportFormatter> provider5, a_2<TaskRepository> provider6, a_2<CustomFieldRepository> provider7, a_2<PhoneFormatter> provider8, a_2<SyncLocalCallsUseCase> provider9, a_2<WorkspaceRepository> provider10, a_2<WorkspaceSwitcher> provider11, a_2<WorkspaceState> provider12, a_2<UserStorage> provider13) {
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

    public static SessionFactory create(a_2<ContactDao> provider, a_2<DisabledLookupKeyStore> provider2, a_2<DeviceContactRepository> provider3, a_2<HasMeetingsStore> provider4, a_2<ReportFormatter> provider5, a_2<TaskRepository> provider6, a_2<CustomFieldRepository> provider7, a_2<PhoneFormatter> provider8, a_2<SyncLocalCallsUseCase> provider9, a_2<WorkspaceRepository> provider10, a_2<WorkspaceSwitcher> provider11, a_2<WorkspaceState> provider12, a_2<UserStorage> provider13) {
        return new SessionFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13);
    }

    public static ContactRepositoryImpl newInstance(ContactDao contactDao, DisabledLookupKeyStore disabledLookupKeyStore, DeviceContactRepository deviceContactRepository2, HasMeetingsStore hasMeetingsStore2, ReportFormatter reportFormatter, TaskRepository taskRepository, CustomFieldRepository customFieldRepository, PhoneFormatter phoneFormatter2, SyncLocalCallsUseCase syncLocalCallsUseCase2, WorkspaceRepository workspaceRepository2, WorkspaceSwitcher workspaceSwitcher2, WorkspaceState workspaceState, UserStorage userStorage) {
        return new ContactRepositoryImpl(contactDao, disabledLookupKeyStore, deviceContactRepository2, hasMeetingsStore2, reportFormatter, taskRepository, customFieldRepository, phoneFormatter2, syncLocalCallsUseCase2, workspaceRepository2, workspaceSwitcher2, workspaceState, userStorage);
    }

    @Override
    public ContactRepositoryImpl get() {
        // Each provider is queried once per call, in constructor order.
        return newInstance(this.dataSource.get(), this.workspaceResolver.get(), this.deviceContactRepository.get(), this.hasMeetingsStore.get(), this.store.get(), this.navigator.get(), this.stream.get(), this.phoneFormatter.get(), this.syncLocalCallsUseCase.get(), this.workspaceRepository.get(), this.workspaceSwitcher.get(), this.onLoad.get(), this.reporter.get());
    }
}
