package app.debug.inject;

import ai.sync.calls.activity.debug.DebugActivity;

import io.reactivex.disposables.b_2;

import pp.d_2;
import pp.f_2;

public final class DebugActivityDisposableFactory implements d_2<b_2> {
  /**
   * Asks the component for this activity's disposable and returns it through f_2.f.
   */
  public static b_2 provideDisposable(DebugActivityComponent component,
      DebugActivity activity) {
    return f_2.f(component.provideDisposable(activity));
  }
}
