package app.push;

import androidx.work.WorkManager;

import bq.a_2;

import pp.d_2;

/**
 * Builds a WorkManagerPushTokenScheduler around the WorkManager that workManagerProvider supplies.
 */
public final class WorkManagerFactory implements d_2<WorkManagerPushTokenScheduler> {
    private final a_2<WorkManager> workManagerProvider;

    public WorkManagerFactory(a_2<WorkManager> workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    public static WorkManagerFactory create(a_2<WorkManager> workManagerProvider) {
        return new WorkManagerFactory(workManagerProvider);
    }

    public static WorkManagerPushTokenScheduler newInstance(WorkManager workManager) {
        return new WorkManagerPushTokenScheduler(workManager);
    }

    /**
     * Every call constructs a new scheduler. Nothing is cached here.
     */
    @Override
    public WorkManagerPushTokenScheduler get() {
        return newInstance(workManagerProvider.get());
    }
}
