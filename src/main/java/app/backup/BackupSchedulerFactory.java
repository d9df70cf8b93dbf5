package app.backup;

import androidx.work.WorkManager;

import pp.d_2;

/**
 * Builds a BackupScheduler from a WorkManager; newInstance lets callers that already hold one skip
 * the supplier.
 */
public final class BackupSchedulerFactory implements d_2<BackupScheduler> {
  private final bq.a_2<WorkManager> workManagerProvider;

  public BackupSchedulerFactory(bq.a_2<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static BackupSchedulerFactory create(bq.a_2<WorkManager> workManagerProvider) {
    return new BackupSchedulerFactory(workManagerProvider);
  }

  public static BackupScheduler newInstance(WorkManager workManager) {
    return new BackupScheduler(workManager);
  }

  @Override
  public BackupScheduler get() {
    // A new BackupScheduler is constructed on every call; nothing here keeps the result.
    return newInstance(workManagerProvider.get());
  }
}
