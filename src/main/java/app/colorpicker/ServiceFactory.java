/*
 * Supplies the ColorPickerDialog by resolving a fragment and a ColorPickerContract from their
 * providers on each get() call and passing both to ColorPickerModule.provideColorPicker. The
 * dialog it yields is the type FieldInjector writes into a fragment's colorPicker field.
 */
package app.colorpicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ColorPickerDialog> {
  @Override
  public ColorPickerDialog get() {
    return provideService(client, dependencyProvider.get(), dependency2Provider.get());
  }

  public static ColorPickerDialog provideService(ColorPickerModule client,
      ColorPickerFragment dependency, ColorPickerContract dependency2) {
    // If the module returns null, checkNotNullFromProvides throws rather than letting a null
    // dialog escape.
    return Preconditions.checkNotNullFromProvides(client.provideColorPicker(dependency, dependency2));
  }

  private final ColorPickerModule client;

  private final Provider<ColorPickerFragment> dependencyProvider;

  private final Provider<ColorPickerContract> dependency2Provider;

  private ServiceFactory(ColorPickerModule client,
      Provider<ColorPickerFragment> dependencyProvider,
      Provider<ColorPickerContract> dependency2Provider) {
    this.client = client;
    this.dependencyProvider = dependencyProvider;
    this.dependency2Provider = dependency2Provider;
  }
}
