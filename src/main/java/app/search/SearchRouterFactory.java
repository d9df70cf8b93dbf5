package app.search;

import pp.Factory;
import pp.Preconditions;

import ui.search.actions.SearchFragmentActions;
import ui.search.actions.SearchNavigation;

/**
 * Static helper only; this abstract class is never instantiated here.
 */
public abstract class SearchRouterFactory implements Factory<SearchNavigation> {
  public static SearchNavigation provide(SearchFragmentModule instance,
      SearchFragmentActions fragment) {
    return Preconditions.f(instance.provideNavigation(fragment));
  }
}
