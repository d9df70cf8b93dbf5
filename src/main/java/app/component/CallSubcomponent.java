/*
 * Dagger Android injector for AssistantSetupDialog, whose nested Builder serves as the
 * AndroidInjector factory that creates it.
 */
package app.component;

import app.assistant.AssistantSetupDialog;
import dagger.android.AndroidInjector;

public abstract interface CallSubcomponent
  extends AndroidInjector<AssistantSetupDialog>
{
  public static abstract interface Builder
    extends AndroidInjector.Factory<AssistantSetupDialog>
  {}
}
