/*
 * Supplies ColorPickerViewModel.Arguments by calling
 * ICEDuringCallModule.provideIceDuringCallConfig on each get, with no other inputs. A null result
 * makes Preconditions.checkNotNullFromProvides throw rather than return.
 */
package app.di.services3;

import app.colorpicker.ColorPickerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedAdapterFactory implements Factory<ColorPickerViewModel.Arguments> {
  private final ICEDuringCallModule module;

  public ProvidedAdapterFactory(ICEDuringCallModule module) {
    this.module = module;
  }

  public static ProvidedAdapterFactory create(ICEDuringCallModule module) {
    return new ProvidedAdapterFactory(module);
  }

  public static ColorPickerViewModel.Arguments provideAdapter(ICEDuringCallModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIceDuringCallConfig());
  }

  @Override
  public ColorPickerViewModel.Arguments get() {
    return provideAdapter(module);
  }
}
