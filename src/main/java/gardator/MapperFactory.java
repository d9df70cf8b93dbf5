/*
 * Produces RestorePersonalCollabUseCase objects from a SyncOrchestrator. It mirrors
 * DataSourceFactory, which builds RestoreCollabUseCase from the same dependency type.
 */
package gardator;

import app.providers.SyncOrchestrator;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MapperFactory implements Factory<RestorePersonalCollabUseCase> {
  private final Provider<SyncOrchestrator> syncOrchestrator;

  public MapperFactory(Provider<SyncOrchestrator> syncOrchestrator) {
    this.syncOrchestrator = syncOrchestrator;
  }

  /**
   * Calls the provider once per get(); whether two use cases share an orchestrator depends on how
   * that provider is bound.
   */
  @Override
  public RestorePersonalCollabUseCase get() {
    return newInstance(syncOrchestrator.get());
  }

  public static MapperFactory create(Provider<SyncOrchestrator> syncOrchestrator) {
    return new MapperFactory(syncOrchestrator);
  }

  /**
   * Lets callers that already hold an orchestrator build the use case without the factory.
   */
  public static RestorePersonalCollabUseCase newInstance(SyncOrchestrator syncOrchestrator) {
    return new RestorePersonalCollabUseCase(syncOrchestrator);
  }
}
