/*
 * Supplies OpeningHoursActivity.Callback by passing the OpeningHoursActivity from its provider to
 * OpeningsHoursFragmentModule.provideSelectedTimeSlots on each get.
 */
package app.injector.openinghours;

import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OpeningHoursActivityFactory implements Factory<OpeningHoursActivity.Callback> {
  private final OpeningsHoursFragmentModule module;
  private final Provider<OpeningHoursActivity> activityProvider;

  public OpeningHoursActivityFactory(OpeningsHoursFragmentModule module,
      Provider<OpeningHoursActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static OpeningHoursActivityFactory create(
        OpeningsHoursFragmentModule module, Provider<OpeningHoursActivity> activityProvider) {
    return new OpeningHoursActivityFactory(module, activityProvider);
  }

  public static OpeningHoursActivity.Callback provideSubcomponentFactory(
        OpeningsHoursFragmentModule instance, OpeningHoursActivity activity) {
    // Unlike the other module-backed factories in this document, this one returns the result
    // without Preconditions.checkNotNullFromProvides, so a null from the module reaches the caller
    // as null.
    return instance.provideSelectedTimeSlots(activity);
  }

  @Override
  public OpeningHoursActivity.Callback get() {
    return provideSubcomponentFactory(module, activityProvider.get());
  }
}
