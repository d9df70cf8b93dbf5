/*
 * Exposes the module's fragment presenter as a WorkingHoursListener through the static
 * provideOpeningsHoursPresenter. get throws UnsupportedOperationException, so only the static
 * method yields a presenter.
 */
package app.injector.openinghours;

import ai.sync.calls.businesscard.feature.openinghours.OpeningsHoursFragment;

import app.businesscard.WorkingHoursListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OpeningsHoursPresenterFactory implements Factory<WorkingHoursListener> {
    @Override
    public WorkingHoursListener get() {
        // Any caller that uses this factory as a Provider reaches this exception, and no presenter
        // is built.
        throw new UnsupportedOperationException();
    }

  public static WorkingHoursListener provideOpeningsHoursPresenter(
        OpeningsHoursFragmentModule instance, OpeningsHoursFragment fragment) {
    // The module's presenter for this fragment passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideOpeningHoursPresenter(fragment));
  }
}
