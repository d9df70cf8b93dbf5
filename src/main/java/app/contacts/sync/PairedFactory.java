/*
 * Assembles a NotificationRepository from the notifications API and user storage, both resolved
 * from providers on every get(). newInstance is static, so code that already holds both objects
 * can build the repository without going through providers.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.di.data.NotificationsApi;

public final class PairedFactory implements dagger.internal.Factory<NotificationRepository> {
  private final javax.inject.Provider<NotificationsApi> sourceProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  public PairedFactory(javax.inject.Provider<NotificationsApi> sourceProvider,
      javax.inject.Provider<UserStorage> clockProvider) {
    this.sourceProvider = sourceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public NotificationRepository get() {
    return newInstance(sourceProvider.get(), clockProvider.get());
  }

  public static PairedFactory create(javax.inject.Provider<NotificationsApi> sourceProvider,
      javax.inject.Provider<UserStorage> clockProvider) {
    return new PairedFactory(sourceProvider, clockProvider);
  }

  public static NotificationRepository newInstance(NotificationsApi arg0, UserStorage arg1) {
    // Each call constructs a separate repository, with the API first and storage second.
    return new NotificationRepository(arg0, arg1);
  }
}
