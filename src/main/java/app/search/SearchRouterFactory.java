/*
 * Static helper that gets SearchNavigation from SearchFragmentModule.provideNavigation for the
 * given SearchFragmentActions; a null result raises NullPointerException.
 */
package app.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ui.search.actions.SearchFragmentActions;
import ui.search.actions.SearchNavigation;

public abstract class SearchRouterFactory implements Factory<SearchNavigation> {
  public static SearchNavigation provide(SearchFragmentModule instance,
      SearchFragmentActions fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigation(fragment));
  }
}
