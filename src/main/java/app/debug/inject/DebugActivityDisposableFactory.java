package app.debug.inject;

import ai.sync.calls.activity.debug.DebugActivity;

import io.reactivex.disposables.b_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugActivityDisposableFactory implements Factory<b_2> {
  /**
   * Asks the component for this activity's disposable and returns it through Preconditions.checkNotNullFromProvides.
   */
  public static b_2 provideDisposable(DebugActivityComponent component,
      DebugActivity activity) {
    return Preconditions.checkNotNullFromProvides(component.provideDisposable(activity));
  }
}
