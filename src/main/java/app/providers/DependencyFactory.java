/*
 * Provides SyncOrchestrator instances for dependency injection from five Providers, held in fields
 * named by position. create and the constructor only store them; each get call resolves all five
 * once, in order, and passes them to newInstance, which builds a new orchestrator.
 */
package app.providers;

import app.logout.LogoutHandler;

import app.sync.CheckOrderUseCase;
import app.sync.ClearUserDataHandler;
import app.sync.AllClientChangesSyncUseCase;
import app.sync.ServerUpdatesSyncUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DependencyFactory implements Factory<SyncOrchestrator> {
  /**
   * First argument: the server updates sync use case.
   */
  private final Provider<ServerUpdatesSyncUseCase> firstDependency;

  private final Provider<AllClientChangesSyncUseCase> secondDependency;

  private final Provider<ClearUserDataHandler> thirdDependency;

  /**
   * Fourth argument: the order check use case.
   */
  private final Provider<CheckOrderUseCase> fourthDependency;

  /**
   * Fifth argument: the LogoutHandler, which newInstance receives under the name errorsHandler.
   */
  private final Provider<LogoutHandler> fifthDependency;

  public DependencyFactory(
      Provider<ServerUpdatesSyncUseCase> firstDependency,
      Provider<AllClientChangesSyncUseCase> secondDependency,
      Provider<ClearUserDataHandler> thirdDependency,
      Provider<CheckOrderUseCase> fourthDependency,
      Provider<LogoutHandler> fifthDependency) {
    this.firstDependency = firstDependency;
    this.secondDependency = secondDependency;
    this.thirdDependency = thirdDependency;
    this.fourthDependency = fourthDependency;
    this.fifthDependency = fifthDependency;
  }

  public static DependencyFactory create(
      Provider<ServerUpdatesSyncUseCase> firstDependency,
      Provider<AllClientChangesSyncUseCase> secondDependency,
      Provider<ClearUserDataHandler> thirdDependency,
      Provider<CheckOrderUseCase> fourthDependency,
      Provider<LogoutHandler> fifthDependency) {
    return new DependencyFactory(
        firstDependency,
        secondDependency,
        thirdDependency,
        fourthDependency,
        fifthDependency);
  }

  /**
   * Positional order must stay server sync, client sync, clear data, order check, logout, matching
   * the SyncOrchestrator constructor call.
   */
  public static SyncOrchestrator newInstance(
      ServerUpdatesSyncUseCase serverUpdatesSync,
      AllClientChangesSyncUseCase clientChangesSync,
      ClearUserDataHandler clearSyncUseCase,
      CheckOrderUseCase checkOrderUseCase,
      LogoutHandler errorsHandler) {
    return new SyncOrchestrator(
        serverUpdatesSync,
        clientChangesSync,
        clearSyncUseCase,
        checkOrderUseCase,
        errorsHandler);
  }

  /**
   * Returns a fresh orchestrator per call; whether the five dependencies are shared depends on
   * their providers' scopes.
   */
  @Override
  public SyncOrchestrator get() {
    return newInstance(
        firstDependency.get(),
        secondDependency.get(),
        thirdDependency.get(),
        fourthDependency.get(),
        fifthDependency.get());
  }
}
