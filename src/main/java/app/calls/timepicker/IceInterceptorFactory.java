/*
 * Builds a CallTimePickerImpl around an ICEDuringCallService. create wraps a service Provider, and
 * each get pulls a service from it and constructs a new CallTimePickerImpl, so this factory caches
 * no instance.
 */
package app.calls.timepicker;

import ai.sync.calls.callinterceptor.ICEDuringCallService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IceInterceptorFactory implements Factory<CallTimePickerImpl> {
  private final Provider<ICEDuringCallService> serviceProvider;

  public IceInterceptorFactory(Provider<ICEDuringCallService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static CallTimePickerImpl provideIceInterceptor(ICEDuringCallService service) {
    return new CallTimePickerImpl(service);
  }

  @Override
  public CallTimePickerImpl get() {
    // The provider is resolved on every call, so whether the same service comes back each time
    // depends only on how that provider is scoped.
    return provideIceInterceptor(serviceProvider.get());
  }

  public static IceInterceptorFactory create(Provider<ICEDuringCallService> serviceProvider) {
    return new IceInterceptorFactory(serviceProvider);
  }
}
