/*
 * Dagger Android injector for AfterCallFragment, with a nested Builder that serves as the
 * AndroidInjector factory creating it.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import dagger.android.AndroidInjector;

public abstract interface AfterCallSubcomponent
  extends AndroidInjector<AfterCallFragment>
{
  public static abstract interface Builder
    extends AndroidInjector.Factory<AfterCallFragment>
  {}
}
