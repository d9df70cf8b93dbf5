/*
 * Supplies a ColorPickerDialog for dependency injection by asking
 * ICEDuringCallModule.provideIceDuringCallController for it. The ICEDuringCallService and
 * ColorPickerContract it needs come from providers on every get. The module instance is kept for
 * the factory's lifetime, while the two inputs are fetched again on each call.
 */
package app.di.services3;

import ai.sync.calls.callinterceptor.ICEDuringCallService;

import app.colorpicker.ColorPickerContract;
import app.colorpicker.ColorPickerDialog;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallInterceptorFactory implements Factory<ColorPickerDialog> {
  private final ICEDuringCallModule module;

  private final Provider<ICEDuringCallService> serviceProvider;

  private final Provider<ColorPickerContract> interceptorProvider;

  public CallInterceptorFactory(ICEDuringCallModule module,
      Provider<ICEDuringCallService> serviceProvider,
      Provider<ColorPickerContract> interceptorProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static CallInterceptorFactory create(ICEDuringCallModule module,
      Provider<ICEDuringCallService> serviceProvider,
      Provider<ColorPickerContract> interceptorProvider) {
    return new CallInterceptorFactory(module, serviceProvider, interceptorProvider);
  }

  public static ColorPickerDialog provideInterceptor(ICEDuringCallModule instance,
      ICEDuringCallService service, ColorPickerContract interceptor) {
    // checkNotNullFromProvides throws if the module method returns null, so neither this method
    // nor get ever hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideIceDuringCallController(service, interceptor));
  }

  @Override
  public ColorPickerDialog get() {
    return provideInterceptor(module, serviceProvider.get(), interceptorProvider.get());
  }
}
