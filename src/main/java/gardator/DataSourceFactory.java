/*
 * Produces RestoreCollabUseCase objects around a SyncOrchestrator. Each get() asks the provider
 * for an orchestrator and passes it to newInstance; MapperFactory has the same shape for
 * RestorePersonalCollabUseCase.
 */
package gardator;

import app.providers.SyncOrchestrator;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class DataSourceFactory implements Factory<RestoreCollabUseCase> {
  private final Provider<SyncOrchestrator> syncOrchestrator;

  public DataSourceFactory(Provider<SyncOrchestrator> syncOrchestrator) {
    this.syncOrchestrator = syncOrchestrator;
  }

  /**
   * One provider lookup per call, and the factory keeps no result between calls.
   */
  @Override
  public RestoreCollabUseCase get() {
    return newInstance(syncOrchestrator.get());
  }

  public static DataSourceFactory create(Provider<SyncOrchestrator> syncOrchestrator) {
    return new DataSourceFactory(syncOrchestrator);
  }

  /**
   * Usable without the factory when an orchestrator is already at hand.
   */
  public static RestoreCollabUseCase newInstance(SyncOrchestrator syncOrchestrator) {
    return new RestoreCollabUseCase(syncOrchestrator);
  }
}
