/*
 * Builds an IntegrityCheckScheduler around a WorkManager. create wraps a WorkManager Provider, and
 * every get resolves it and constructs a new scheduler. Any sharing of the WorkManager comes from
 * the provider's own scoping, not from this factory.
 */
package integrity.check;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkSchedulerFactory implements Factory<IntegrityCheckScheduler> {
  private final Provider<WorkManager> workManagerProvider;

  public WorkSchedulerFactory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static IntegrityCheckScheduler provideWorkScheduler(WorkManager workManager) {
    return new IntegrityCheckScheduler(workManager);
  }

  @Override
  public IntegrityCheckScheduler get() {
    return provideWorkScheduler(workManagerProvider.get());
  }

  public static WorkSchedulerFactory create(Provider<WorkManager> workManagerProvider) {
    return new WorkSchedulerFactory(workManagerProvider);
  }
}
