package app.inject.services;

import android.content.Context;

import permission.CallPermissions;

/**
 * Each get() resolves the context and CallPermissions and builds a new PermissionAwareNotifier.
 */
public final class ContextServiceFactory implements pp.d_2<PermissionAwareNotifier> {
  private final bq.a_2<Context> contextProvider;

  private final bq.a_2<CallPermissions> serviceProvider;

  public ContextServiceFactory(bq.a_2<Context> contextProvider,
      bq.a_2<CallPermissions> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PermissionAwareNotifier get() {
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static ContextServiceFactory create(bq.a_2<Context> contextProvider,
      bq.a_2<CallPermissions> serviceProvider) {
    return new ContextServiceFactory(contextProvider, serviceProvider);
  }

  /**
   * Builds the notifier directly, for callers that already hold both values.
   */
  public static PermissionAwareNotifier newInstance(Context arg0, CallPermissions arg1) {
    return new PermissionAwareNotifier(arg0, arg1);
  }
}
