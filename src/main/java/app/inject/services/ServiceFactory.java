package app.inject.services;

import android.content.Context;

/**
 * Each get() resolves all three providers and builds a new BlockNotificationHelper. Arguments are
 * evaluated left to right, so the context is resolved before both notifiers.
 */
public final class ServiceFactory implements pp.d_2<BlockNotificationHelper> {
  private final bq.a_2<Context> contextProvider;

  private final bq.a_2<PermissionAwareNotifier> firstProvider;

  private final bq.a_2<RingtonePickerNotification> secondProvider;

  public ServiceFactory(bq.a_2<Context> contextProvider,
      bq.a_2<PermissionAwareNotifier> firstProvider,
      bq.a_2<RingtonePickerNotification> secondProvider) {
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public BlockNotificationHelper get() {
    return newInstance(contextProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static ServiceFactory create(bq.a_2<Context> contextProvider,
      bq.a_2<PermissionAwareNotifier> firstProvider,
      bq.a_2<RingtonePickerNotification> secondProvider) {
    return new ServiceFactory(contextProvider, firstProvider, secondProvider);
  }

  /**
   * Builds the helper directly, for callers that already hold the three values.
   */
  public static BlockNotificationHelper newInstance(Context arg0, PermissionAwareNotifier arg1,
      RingtonePickerNotification arg2) {
    return new BlockNotificationHelper(arg0, arg1, arg2);
  }
}
