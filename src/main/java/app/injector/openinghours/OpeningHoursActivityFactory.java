package app.injector.openinghours;

import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity;

import bq.a_2;

import pp.d_2;

/**
 * Supplies OpeningHoursActivity.Callback by passing the activity to the module's
 * provideSelectedTimeSlots.
 */
public final class OpeningHoursActivityFactory implements d_2<OpeningHoursActivity.Callback> {
  private final OpeningsHoursFragmentModule module;
  private final a_2<OpeningHoursActivity> activityProvider;

  public OpeningHoursActivityFactory(OpeningsHoursFragmentModule module,
      a_2<OpeningHoursActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static OpeningHoursActivityFactory create(
        OpeningsHoursFragmentModule module, a_2<OpeningHoursActivity> activityProvider) {
    return new OpeningHoursActivityFactory(module, activityProvider);
  }

  public static OpeningHoursActivity.Callback provideSubcomponentFactory(
        OpeningsHoursFragmentModule instance, OpeningHoursActivity activity) {
    return instance.provideSelectedTimeSlots(activity);
  }

  @Override
  public OpeningHoursActivity.Callback get() {
    // The activity is read from its provider on each call, so repeated get calls can yield
    // callbacks built from different activity instances.
    return provideSubcomponentFactory(module, activityProvider.get());
  }
}
