/*
 * Writes a ColorPickerDialog into a ColorPickerFragment's colorPicker field; injectMembers always
 * uses the one dialog fixed at construction, so every fragment it handles receives that same
 * instance.
 */
package app.colorpicker;

import dagger.MembersInjector;

public final class FieldInjector implements MembersInjector<ColorPickerFragment> {
  @Override
  public void injectMembers(ColorPickerFragment instance) {
    injectSession(instance, session);
  }

  public static void injectSession(ColorPickerFragment instance, ColorPickerDialog session) {
    instance.colorPicker = session;
  }

  private final ColorPickerDialog session;

  private FieldInjector(ColorPickerDialog session) {
    this.session = session;
  }
}
