package app.di.services3;

import ai.sync.calls.callinterceptor.ICEDuringCallService;

import app.colorpicker.ColorPickerContract;
import app.colorpicker.ColorPickerDialog;

import bq.a_2;

import pp.d_2;
import pp.f_2;

/**
 * Supplies ColorPickerDialog through the module's provideIceDuringCallController, which needs both
 * an ICEDuringCallService and a ColorPickerContract.
 */
public final class CallInterceptorFactory implements d_2<ColorPickerDialog> {
  private final ICEDuringCallModule module;

  private final a_2<ICEDuringCallService> serviceProvider;

  private final a_2<ColorPickerContract> interceptorProvider;

  public CallInterceptorFactory(ICEDuringCallModule module,
      a_2<ICEDuringCallService> serviceProvider,
      a_2<ColorPickerContract> interceptorProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static CallInterceptorFactory create(ICEDuringCallModule module,
      a_2<ICEDuringCallService> serviceProvider,
      a_2<ColorPickerContract> interceptorProvider) {
    return new CallInterceptorFactory(module, serviceProvider, interceptorProvider);
  }

  public static ColorPickerDialog provideInterceptor(ICEDuringCallModule instance,
      ICEDuringCallService service, ColorPickerContract interceptor) {
    return f_2.f(instance.provideIceDuringCallController(service, interceptor));
  }

  @Override
  public ColorPickerDialog get() {
    // Java evaluates arguments left to right, so the service provider is always queried before the
    // interceptor provider.
    return provideInterceptor(module, serviceProvider.get(), interceptorProvider.get());
  }
}
