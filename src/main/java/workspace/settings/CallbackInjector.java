/*
 * Injects the FragmentNavigator by writing WorkspaceSettingsFragment.navigation directly, so that
 * field must be visible to this package.
 */
package workspace.settings;

import app.ui.navigation.FragmentNavigator;
import dagger.MembersInjector;

public abstract class CallbackInjector implements MembersInjector<WorkspaceSettingsFragment> {
  public static void injectCallback(WorkspaceSettingsFragment workspaceSettingsFragment,
      FragmentNavigator callback) {
    workspaceSettingsFragment.navigation = callback;
  }
}
