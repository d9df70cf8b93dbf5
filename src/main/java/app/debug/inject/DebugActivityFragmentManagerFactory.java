package app.debug.inject;

import ai.sync.calls.activity.debug.DebugActivity;

import androidx.fragment.app.FragmentManager;

import pp.d_2;
import pp.f_2;

public final class DebugActivityFragmentManagerFactory implements d_2<FragmentManager> {
  /**
   * Returns the FragmentManager the component gives for this activity, routed through f_2.f.
   */
  public static FragmentManager provideFragmentManager(DebugActivityComponent component,
      DebugActivity activity) {
    return f_2.f(component.provideFragmentManager(activity));
  }
}
