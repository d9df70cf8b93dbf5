package app.debug.inject;

import ai.sync.calls.activity.debug.DebugActivity;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DebugActivityDisposableFactory implements Factory<CompositeDisposable> {
  /**
   * Asks the component for this activity's disposable and returns it through Preconditions.checkNotNullFromProvides.
   */
  public static CompositeDisposable provideDisposable(DebugActivityComponent component,
      DebugActivity activity) {
    return Preconditions.checkNotNullFromProvides(component.provideDisposable(activity));
  }
}
