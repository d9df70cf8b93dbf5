package app.calllog.sync;

import app.calls.sync.LocalCallsSyncManager;
import app.calllog.CallLogRepository;
import app.contacts.di.SyncLocalCallsUseCase;
import app.database.CallDao;
import app.sim.SimCardManager;
import app.sync.usecase.SyncLocalCallsUseCase2;
import app.util2.PhoneFormatter;

import bq.a_2;

import permission.CallPermissions;

import pp.d_2;

/**
 * Each get() builds a new SyncLastCallsOnBoardUseCase and resolves all nine dependencies at that
 * moment.
 */
public final class ViewModelFactory implements d_2<SyncLastCallsOnBoardUseCase> {
    /**
     * Fields are named by role rather than type. permissionHelper supplies the PhoneFormatter,
     * workspaceLabelResolver the CallPermissions, loader the CallDao and callsSync the
     * LocalCallsSyncManager.
     */
    private final a_2<LocalCallsSyncManager> callsSync;
    private final a_2<CompletableDelegate> completablePublisher;
    private final a_2<CallDao> loader;
    private final a_2<CallLogRepository> localStore;
    private final a_2<PhoneFormatter> permissionHelper;
    private final a_2<SyncLocalCallsUseCase> setLocalCallsLastSyncUseCase;
    private final a_2<SimCardManager> simCardLabelResolver;
    private final a_2<SyncLocalCallsUseCase2> syncLocalCallsUseCase;
    private final a_2<CallPermissions> workspaceLabelResolver;

    /**
     * The argument order must stay in step with newInstance and the use case constructor. Both
     * SyncLocalCallsUseCase and SyncLocalCallsUseCase2 are taken, as the third and ninth
     * arguments.
     */
    public ViewModelFactory(a_2<CallDao> provider, a_2<CallLogRepository> provider2, a_2<SyncLocalCallsUseCase> provider3, a_2<SimCardManager> provider4, a_2<PhoneFormatter> provider5, a_2<CompletableDelegate> provider6, a_2<CallPermissions> provider7, a_2<LocalCallsSyncManager> provider8, a_2<SyncLocalCallsUseCase2> provider9) {
        this.loader = provider;
        this.localStore = provider2;
        this.setLocalCallsLastSyncUseCase = provider3;
        this.simCardLabelResolver = provider4;
        this.permissionHelper = provider5;
        this.completablePublisher = provider6;
        this.workspaceLabelResolver = provider7;
        this.callsSync = provider8;
        this.syncLocalCallsUseCase = provider9;
    }

    public static ViewModelFactory create(a_2<CallDao> provider, a_2<CallLogRepository> provider2, a_2<SyncLocalCallsUseCase> provider3, a_2<SimCardManager> provider4, a_2<PhoneFormatter> provider5, a_2<CompletableDelegate> provider6, a_2<CallPermissions> provider7, a_2<LocalCallsSyncManager> provider8, a_2<SyncLocalCallsUseCase2> provider9) {
        return new ViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static SyncLastCallsOnBoardUseCase newInstance(CallDao callDao, CallLogRepository callLogRepository, SyncLocalCallsUseCase syncLocalCallsUseCase, SimCardManager simCardManager, PhoneFormatter phoneFormatter, CompletableDelegate completableDelegate, CallPermissions callPermissions, LocalCallsSyncManager localCallsSyncManager, SyncLocalCallsUseCase2 syncLocalCallsUseCase2) {
        return new SyncLastCallsOnBoardUseCase(callDao, callLogRepository, syncLocalCallsUseCase, simCardManager, phoneFormatter, completableDelegate, callPermissions, localCallsSyncManager, syncLocalCallsUseCase2);
    }

    @Override
    public SyncLastCallsOnBoardUseCase get() {
        // Providers are read once each, in constructor order.
        return newInstance(this.loader.get(), this.localStore.get(), this.setLocalCallsLastSyncUseCase.get(), this.simCardLabelResolver.get(), this.permissionHelper.get(), this.completablePublisher.get(), this.workspaceLabelResolver.get(), this.callsSync.get(), this.syncLocalCallsUseCase.get());
    }
}
