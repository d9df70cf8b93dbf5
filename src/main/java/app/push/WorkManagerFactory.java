/*
 * Dagger Factory that builds a WorkManagerPushTokenScheduler around a WorkManager. get resolves
 * the single provider on every call and hands it to newInstance, which can also be used directly
 * with a WorkManager in hand. Each get call returns a new scheduler.
 */
package app.push;

import androidx.work.WorkManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WorkManagerFactory implements Factory<WorkManagerPushTokenScheduler> {
    private final Provider<WorkManager> workManagerProvider;

    public WorkManagerFactory(Provider<WorkManager> workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    public static WorkManagerFactory create(Provider<WorkManager> workManagerProvider) {
        return new WorkManagerFactory(workManagerProvider);
    }

    public static WorkManagerPushTokenScheduler newInstance(WorkManager workManager) {
        return new WorkManagerPushTokenScheduler(workManager);
    }

    @Override
    public WorkManagerPushTokenScheduler get() {
        return newInstance(workManagerProvider.get());
    }
}
