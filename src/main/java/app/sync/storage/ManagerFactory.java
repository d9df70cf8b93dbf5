/*
 * Builds a NotificationsStorageRepository from a NotificationsRepository, a NotificationMapper and
 * a SystemNotificationManager. The providers are stored unresolved; get() calls them in field
 * order, contextProvider then storageProvider then eventProvider, and newInstance constructs the
 * repository from the three values. A provider that throws stops the chain before the constructor
 * runs, so no partial repository exists.
 */
package app.sync.storage;

import app.di.data.NotificationsRepository;
import app.di.data.SystemNotificationManager;

import javax.inject.Provider;

import notification.mapping.NotificationMapper;

import dagger.internal.Factory;

public final class ManagerFactory implements Factory<NotificationsStorageRepository> {
    private final Provider<NotificationsRepository> contextProvider;
    private final Provider<NotificationMapper> storageProvider;
    private final Provider<SystemNotificationManager> eventProvider;

    public ManagerFactory(Provider<NotificationsRepository> contextProvider, Provider<NotificationMapper> storageProvider, Provider<SystemNotificationManager> eventProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.eventProvider = eventProvider;
    }

    public static ManagerFactory create(Provider<NotificationsRepository> contextProvider, Provider<NotificationMapper> storageProvider, Provider<SystemNotificationManager> eventProvider) {
        return new ManagerFactory(contextProvider, storageProvider, eventProvider);
    }

    /**
     * Callers with the three values already resolved can build the repository here without any
     * provider.
     */
    public static NotificationsStorageRepository newInstance(NotificationsRepository context, NotificationMapper storage, SystemNotificationManager event) {
        return new NotificationsStorageRepository(context, storage, event);
    }

    @Override
    public NotificationsStorageRepository get() {
        return newInstance(contextProvider.get(), storageProvider.get(), eventProvider.get());
    }
}
