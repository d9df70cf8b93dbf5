package app.component;

import app.timepicker.FragmentTimePickerLauncher;
import app.timepicker.TimePickerLauncher;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies TimePickerLauncher through FragmentModule.provideRouteNavigation, built from the
 * concrete FragmentTimePickerLauncher.
 */
public final class SettingsFactory
  implements d_2<TimePickerLauncher>
{
  private final FragmentModule module;
  private final a_2<FragmentTimePickerLauncher> provider;
  
  public SettingsFactory(FragmentModule module, a_2<FragmentTimePickerLauncher> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static SettingsFactory create(FragmentModule module, a_2<FragmentTimePickerLauncher> provider)
  {
    return new SettingsFactory(module, provider);
  }
  
  public static TimePickerLauncher createSettings(FragmentModule module, FragmentTimePickerLauncher launcher)
  {
    return f_2.f(module.provideRouteNavigation(launcher));
  }
  
  @Override
  public TimePickerLauncher get()
  {
    // Resolves FragmentTimePickerLauncher on each call, and nothing is cached here.
    return createSettings(module, provider.get());
  }
}
