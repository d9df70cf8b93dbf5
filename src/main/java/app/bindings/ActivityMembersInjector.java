/*
 * Static setters that a Dagger component calls to fill SuggestedNotesFragment's adapter and
 * navigation fields. The class is abstract, so only its static methods are used.
 */
package app.bindings;

import adapter.diff.DiffListAdapter;
import navigation2.CollabTagBoardNavigatorImpl;

public abstract class ActivityMembersInjector implements dagger.MembersInjector<SuggestedNotesFragment> {

  public static void injectFirstDependency(SuggestedNotesFragment instance, DiffListAdapter firstDependency) {
    instance.adapter = firstDependency;
  }

  public static void injectSecondDependency(SuggestedNotesFragment instance, CollabTagBoardNavigatorImpl secondDependency) {
    instance.navigation = secondDependency;
  }
}
