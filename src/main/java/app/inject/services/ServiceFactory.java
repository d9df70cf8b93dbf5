/*
 * Creates a BlockNotificationHelper from a Context, a PermissionAwareNotifier and a
 * RingtonePickerNotification, resolving all three providers on every get(). The notifier is the
 * type ContextServiceFactory builds. The notification is the type NotificationPresenterFactory
 * builds, which takes only a provider of this helper, so this factory can resolve the notification
 * eagerly.
 */
package app.inject.services;

import android.content.Context;

public final class ServiceFactory implements dagger.internal.Factory<BlockNotificationHelper> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<PermissionAwareNotifier> firstProvider;

  private final javax.inject.Provider<RingtonePickerNotification> secondProvider;

  public ServiceFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PermissionAwareNotifier> firstProvider,
      javax.inject.Provider<RingtonePickerNotification> secondProvider) {
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public BlockNotificationHelper get() {
    // Arguments are evaluated left to right: context, then notifier, then notification. Each get()
    // creates a new helper and asks every provider again, holding nothing between calls.
    return newInstance(contextProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static ServiceFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PermissionAwareNotifier> firstProvider,
      javax.inject.Provider<RingtonePickerNotification> secondProvider) {
    return new ServiceFactory(contextProvider, firstProvider, secondProvider);
  }

  public static BlockNotificationHelper newInstance(Context arg0, PermissionAwareNotifier arg1,
      RingtonePickerNotification arg2) {
    return new BlockNotificationHelper(arg0, arg1, arg2);
  }
}
