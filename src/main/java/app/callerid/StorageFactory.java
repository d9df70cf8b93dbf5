/*
 * Builds BusinessCardNotification objects for Dagger from a Context, a PermissionAwareNotifier and
 * a RingtonePickerNotification. get resolves each provider once per call and forwards the values
 * through newInstance, so every request creates a new notification object unless Dagger wraps this
 * factory in a scope.
 */
package app.callerid;

import android.content.Context;

import app.inject.services.PermissionAwareNotifier;

import app.inject.services.RingtonePickerNotification;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StorageFactory implements Factory<BusinessCardNotification> {
  private final Provider<Context> contextProvider;

  private final Provider<PermissionAwareNotifier> cacheProvider;

  private final Provider<RingtonePickerNotification> storageProvider;

  public StorageFactory(Provider<Context> contextProvider,
      Provider<PermissionAwareNotifier> cacheProvider,
      Provider<RingtonePickerNotification> storageProvider) {
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.storageProvider = storageProvider;
  }

  public static StorageFactory create(Provider<Context> contextProvider,
      Provider<PermissionAwareNotifier> cacheProvider,
      Provider<RingtonePickerNotification> storageProvider) {
    return new StorageFactory(contextProvider, cacheProvider, storageProvider);
  }

  public static BusinessCardNotification newInstance(Context context,
      PermissionAwareNotifier cache, RingtonePickerNotification storage) {
    // Constructor order is context, notifier, ringtone notification; PrimaryCacheFactory takes
    // this same type as its third dependency.
    return new BusinessCardNotification(context, cache, storage);
  }

  @Override
  public BusinessCardNotification get() {
    return newInstance(contextProvider.get(), cacheProvider.get(), storageProvider.get());
  }
}
