/*
 * Supplies ColorPickerViewModel.Arguments by handing the fragment from its provider to
 * ColorPickerModule.provideArguments on every get() call. Being a Factory of Arguments, it can
 * serve as the Provider that ControllerFactory reads when it builds a view model.
 */
package app.colorpicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderFactory implements Factory<ColorPickerViewModel.Arguments> {
  @Override
  public ColorPickerViewModel.Arguments get() {
    return provideCallAdapter(client, dependencyProvider.get());
  }

  public static ProviderFactory create(ColorPickerModule client,
      Provider<ColorPickerFragment> dependencyProvider) {
    return new ProviderFactory(client, dependencyProvider);
  }

  public static ColorPickerViewModel.Arguments provideCallAdapter(ColorPickerModule client,
      ColorPickerFragment dependency) {
    // A null from provideArguments throws here instead of being returned, so the result is never
    // null.
    return Preconditions.checkNotNullFromProvides(client.provideArguments(dependency));
  }

  private final ColorPickerModule client;

  private final Provider<ColorPickerFragment> dependencyProvider;

  public ProviderFactory(ColorPickerModule client,
      Provider<ColorPickerFragment> dependencyProvider) {
    this.client = client;
    this.dependencyProvider = dependencyProvider;
  }
}
