/*
 * Builds a new BackupScheduler around the WorkManager returned by the stored provider on each get
 * call. newInstance builds one directly from a WorkManager without going through the factory.
 */
package app.backup;

import androidx.work.WorkManager;

import dagger.internal.Factory;

public final class BackupSchedulerFactory implements Factory<BackupScheduler> {
  private final javax.inject.Provider<WorkManager> workManagerProvider;

  public BackupSchedulerFactory(javax.inject.Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static BackupSchedulerFactory create(javax.inject.Provider<WorkManager> workManagerProvider) {
    return new BackupSchedulerFactory(workManagerProvider);
  }

  public static BackupScheduler newInstance(WorkManager workManager) {
    return new BackupScheduler(workManager);
  }

  @Override
  public BackupScheduler get() {
    return newInstance(workManagerProvider.get());
  }
}
