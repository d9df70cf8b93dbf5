package app.injector.openinghours;

import ai.sync.calls.businesscard.feature.openinghours.OpeningsHoursFragment;

import app.businesscard.WorkingHoursListener;

import pp.d_2;
import pp.f_2;

public final class OpeningsHoursPresenterFactory implements d_2<WorkingHoursListener> {
  public static WorkingHoursListener provideOpeningsHoursPresenter(
        OpeningsHoursFragmentModule instance, OpeningsHoursFragment fragment) {
    // The module's presenter for this fragment passes through f_2.f before it is returned.
    return f_2.f(instance.provideOpeningHoursPresenter(fragment));
  }
}
