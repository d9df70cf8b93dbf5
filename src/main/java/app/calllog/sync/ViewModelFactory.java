/*
 * Builds a SyncLastCallsOnBoardUseCase from nine injected providers. The constructor and create()
 * store the providers. get() asks each provider for one value and hands the nine values to
 * newInstance, which passes them to the use case constructor in the same order. Nothing is cached
 * here, so every get() yields a new use case, and whether its dependencies are shared depends only
 * on how the providers were bound.
 */
package app.calllog.sync;

import app.calls.sync.LocalCallsSyncManager;
import app.calllog.CallLogRepository;
import app.contacts.di.SyncLocalCallsUseCase;
import app.database.CallDao;
import app.sim.SimCardManager;
import app.sync.usecase.DeviceCallsSyncUseCase;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

import permission.CallPermissions;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<SyncLastCallsOnBoardUseCase> {
    /**
     * Fields are declared alphabetically, and each holds the type in its generic argument whatever
     * its name: loader holds CallDao, localStore CallLogRepository, simCardLabelResolver
     * SimCardManager, permissionHelper PhoneFormatter, workspaceLabelResolver CallPermissions,
     * callsSync LocalCallsSyncManager and syncLocalCallsUseCase the DeviceCallsSyncUseCase.
     */
    private final Provider<LocalCallsSyncManager> callsSync;
    private final Provider<CompletableDelegate> completablePublisher;
    private final Provider<CallDao> loader;
    private final Provider<CallLogRepository> localStore;
    private final Provider<PhoneFormatter> permissionHelper;
    private final Provider<SyncLocalCallsUseCase> setLocalCallsLastSyncUseCase;
    private final Provider<SimCardManager> simCardLabelResolver;
    private final Provider<DeviceCallsSyncUseCase> syncLocalCallsUseCase;
    private final Provider<CallPermissions> workspaceLabelResolver;

    /**
     * The argument order must stay in step with newInstance and the use case constructor. Both
     * SyncLocalCallsUseCase and DeviceCallsSyncUseCase are taken, as the third and ninth
     * arguments.
     */
    public ViewModelFactory(Provider<CallDao> provider, Provider<CallLogRepository> provider2, Provider<SyncLocalCallsUseCase> provider3, Provider<SimCardManager> provider4, Provider<PhoneFormatter> provider5, Provider<CompletableDelegate> provider6, Provider<CallPermissions> provider7, Provider<LocalCallsSyncManager> provider8, Provider<DeviceCallsSyncUseCase> provider9) {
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

    public static ViewModelFactory create(Provider<CallDao> provider, Provider<CallLogRepository> provider2, Provider<SyncLocalCallsUseCase> provider3, Provider<SimCardManager> provider4, Provider<PhoneFormatter> provider5, Provider<CompletableDelegate> provider6, Provider<CallPermissions> provider7, Provider<LocalCallsSyncManager> provider8, Provider<DeviceCallsSyncUseCase> provider9) {
        return new ViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * Builds the use case from ready values without any providers, passing them to the constructor
     * in exactly the order received.
     */
    public static SyncLastCallsOnBoardUseCase newInstance(CallDao callDao, CallLogRepository callLogRepository, SyncLocalCallsUseCase syncLocalCallsUseCase, SimCardManager simCardManager, PhoneFormatter phoneFormatter, CompletableDelegate completableDelegate, CallPermissions callPermissions, LocalCallsSyncManager localCallsSyncManager, DeviceCallsSyncUseCase deviceCallsSyncUseCase) {
        return new SyncLastCallsOnBoardUseCase(callDao, callLogRepository, syncLocalCallsUseCase, simCardManager, phoneFormatter, completableDelegate, callPermissions, localCallsSyncManager, deviceCallsSyncUseCase);
    }

    @Override
    public SyncLastCallsOnBoardUseCase get() {
        // Each provider is read once per get(), in constructor order, from CallDao first to
        // DeviceCallsSyncUseCase last.
        return newInstance(this.loader.get(), this.localStore.get(), this.setLocalCallsLastSyncUseCase.get(), this.simCardLabelResolver.get(), this.permissionHelper.get(), this.completablePublisher.get(), this.workspaceLabelResolver.get(), this.callsSync.get(), this.syncLocalCallsUseCase.get());
    }
}
