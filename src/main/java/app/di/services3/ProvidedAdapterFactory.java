package app.di.services3;

import app.colorpicker.ColorPickerViewModel;

import pp.d_2;
import pp.f_2;

/**
 * Supplies ColorPickerViewModel.Arguments from the module's provideIceDuringCallConfig; nothing is
 * kept between get calls.
 */
public final class ProvidedAdapterFactory implements d_2<ColorPickerViewModel.Arguments> {
  private final ICEDuringCallModule module;

  public ProvidedAdapterFactory(ICEDuringCallModule module) {
    this.module = module;
  }

  public static ProvidedAdapterFactory create(ICEDuringCallModule module) {
    return new ProvidedAdapterFactory(module);
  }

  public static ColorPickerViewModel.Arguments provideAdapter(ICEDuringCallModule instance) {
    return f_2.f(instance.provideIceDuringCallConfig());
  }

  @Override
  public ColorPickerViewModel.Arguments get() {
    return provideAdapter(module);
  }
}
