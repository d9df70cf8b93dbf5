/*
 * Writes already-built dependencies into two fields of a DisabledContactsFragment, with one static
 * method per field. Neither method checks its argument, so a null is stored as given.
 */
package app.contacts.block;

import ui.modenavigation.ModeNavigator;

import adapter.diff.DiffListAdapter;

public abstract class DisabledContactsFragmentMembersInjector implements dagger.MembersInjector<DisabledContactsFragment> {
  public static void injectFirstDependency(DisabledContactsFragment instance, DiffListAdapter dependency) {
    instance.adapter = dependency;
  }

  public static void injectSecondDependency(DisabledContactsFragment instance,
      ModeNavigator dependency) {
    instance.navigation = dependency;
  }
}
