package app.debug.inject;

import ai.sync.calls.activity.debug.DebugActivity;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DebugActivityFragmentManagerFactory implements Factory<FragmentManager> {
  /**
   * Returns the FragmentManager the component gives for this activity, routed through Preconditions.checkNotNullFromProvides.
   */
  public static FragmentManager provideFragmentManager(DebugActivityComponent component,
      DebugActivity activity) {
    return Preconditions.checkNotNullFromProvides(component.provideFragmentManager(activity));
  }
}
