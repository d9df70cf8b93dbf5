package app.contacts.sync;

import app.context.di.UserStorage;
import app.di.data.NotificationsApi;

/**
 * Builds a NotificationRepository. The NotificationsApi is resolved first, then the UserStorage,
 * on every get().
 */
public final class PairedFactory implements pp.d_2<NotificationRepository> {
  private final bq.a_2<NotificationsApi> sourceProvider;

  private final bq.a_2<UserStorage> clockProvider;

  public PairedFactory(bq.a_2<NotificationsApi> sourceProvider,
      bq.a_2<UserStorage> clockProvider) {
    this.sourceProvider = sourceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public NotificationRepository get() {
    return newInstance(sourceProvider.get(), clockProvider.get());
  }

  public static PairedFactory create(bq.a_2<NotificationsApi> sourceProvider,
      bq.a_2<UserStorage> clockProvider) {
    return new PairedFactory(sourceProvider, clockProvider);
  }

  public static NotificationRepository newInstance(NotificationsApi arg0, UserStorage arg1) {
    return new NotificationRepository(arg0, arg1);
  }
}
