/*
 * Supplies NotificationsRepository built from a notification DAO, a notification mapper and the
 * app database. The factory holds only providers and resolves them in get(): the DAO first, then
 * the mapper, then the database, matching the order newInstance expects. newInstance can also be
 * called directly with the three resolved objects and is the single place the repository
 * constructor runs.
 */
package app.di.data;

import ai.sync.calls.calls.data.AppDatabase;

import app.notifications.dao.NotificationDao;

import javax.inject.Provider;

import notification.mapping.NotificationMapper;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<NotificationsRepository> {

    private final Provider<NotificationDao> notificationDao;

    private final Provider<NotificationMapper> notificationMapper;
    private final Provider<AppDatabase> database;

    public RepositoryFactory(Provider<NotificationDao> notificationDao,
                             Provider<NotificationMapper> notificationMapper, Provider<AppDatabase> database) {
        this.notificationDao = notificationDao;
        this.notificationMapper = notificationMapper;
        this.database = database;
    }

    public static RepositoryFactory create(Provider<NotificationDao> notificationDao,
                                           Provider<NotificationMapper> notificationMapper, Provider<AppDatabase> database) {
        return new RepositoryFactory(notificationDao, notificationMapper, database);
    }


    public static NotificationsRepository newInstance(NotificationDao notificationDao,
                                                      NotificationMapper notificationMapper, AppDatabase database) {
        return new NotificationsRepository(notificationDao, notificationMapper, database);
    }

    @Override
    public NotificationsRepository get() {
        // Each call creates a distinct repository; a provider that throws stops construction
        // before the repository exists.
        return newInstance(notificationDao.get(), notificationMapper.get(), database.get());
    }

}
