/*
 * Builds a PermissionAwareNotifier from an Android Context and CallPermissions, both resolved on
 * each get(). The notifier is one of the inputs ServiceFactory uses to build a
 * BlockNotificationHelper.
 */
package app.inject.services;

import android.content.Context;

import permission.CallPermissions;

public final class ContextServiceFactory implements dagger.internal.Factory<PermissionAwareNotifier> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<CallPermissions> serviceProvider;

  public ContextServiceFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CallPermissions> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PermissionAwareNotifier get() {
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static ContextServiceFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CallPermissions> serviceProvider) {
    return new ContextServiceFactory(contextProvider, serviceProvider);
  }

  public static PermissionAwareNotifier newInstance(Context arg0, CallPermissions arg1) {
    // Argument order is context first, then permissions, matching the notifier constructor.
    return new PermissionAwareNotifier(arg0, arg1);
  }
}
