/*
 * Builds a ColorPickerViewModel from a ColorPickerViewModel.Arguments taken from the held
 * provider; create and newInstance offer the same two steps statically.
 */
package app.colorpicker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<ColorPickerViewModel> {
  @Override
  public ColorPickerViewModel get() {
    // The provider is asked again on each call and a new view model is constructed every time;
    // nothing is cached here.
    return newInstance(adapterProvider.get());
  }

  public static ControllerFactory create(
      Provider<ColorPickerViewModel.Arguments> adapterProvider) {
    return new ControllerFactory(adapterProvider);
  }

  public static ColorPickerViewModel newInstance(ColorPickerViewModel.Arguments adapter) {
    return new ColorPickerViewModel(adapter);
  }

  private final Provider<ColorPickerViewModel.Arguments> adapterProvider;

  public ControllerFactory(Provider<ColorPickerViewModel.Arguments> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }
}
