/*
 * Supplies the ColorPickerContract through ColorPickerModule.provideViewModel, passing a fragment
 * resolved from its provider together with the ColorPickerViewModel provider itself. The
 * view-model provider is handed over unresolved, which leaves it to the module to call get() on
 * it.
 */
package app.colorpicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<ColorPickerContract> {
  @Override
  public ColorPickerContract get() {
    return provideManager(client, dependencyProvider.get(), dependency2Provider);
  }

  public static ColorPickerContract provideManager(ColorPickerModule client,
      ColorPickerFragment dependency, Provider<ColorPickerViewModel> dependency2) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // contract.
    return Preconditions.checkNotNullFromProvides(client.provideViewModel(dependency, dependency2));
  }

  private final ColorPickerModule client;

  private final Provider<ColorPickerFragment> dependencyProvider;

  private final Provider<ColorPickerViewModel> dependency2Provider;

  private ManagerFactory(ColorPickerModule client,
      Provider<ColorPickerFragment> dependencyProvider,
      Provider<ColorPickerViewModel> dependency2Provider) {
    this.client = client;
    this.dependencyProvider = dependencyProvider;
    this.dependency2Provider = dependency2Provider;
  }
}
