/*
 * Dagger factory that supplies a TimePickerLauncher by resolving a FragmentTimePickerLauncher and
 * passing it to FragmentModule.provideRouteNavigation on every get() call.
 */
package app.component;

import app.timepicker.FragmentTimePickerLauncher;
import app.timepicker.TimePickerLauncher;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory
  implements Factory<TimePickerLauncher>
{
  private final FragmentModule module;
  private final Provider<FragmentTimePickerLauncher> provider;
  
  public SettingsFactory(FragmentModule module, Provider<FragmentTimePickerLauncher> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static SettingsFactory create(FragmentModule module, Provider<FragmentTimePickerLauncher> provider)
  {
    return new SettingsFactory(module, provider);
  }
  
  public static TimePickerLauncher createSettings(FragmentModule module, FragmentTimePickerLauncher launcher)
  {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so no
    // null launcher is injected.
    return Preconditions.checkNotNullFromProvides(module.provideRouteNavigation(launcher));
  }
  
  @Override
  public TimePickerLauncher get()
  {
    return createSettings(module, provider.get());
  }
}
