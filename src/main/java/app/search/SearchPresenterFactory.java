package app.search;

import pp.Factory;
import pp.Preconditions;

import ui.search.actions.FragmentSearchResultActions;
import ui.search.actions.SearchResultActions;

/**
 * Static helper only; FragmentSearchResultActions goes straight to the module.
 */
public abstract class SearchPresenterFactory implements Factory<SearchResultActions> {
  public static SearchResultActions provide(SearchFragmentModule instance,
      FragmentSearchResultActions fragment) {
    return Preconditions.f(instance.provideSearchNavigation(fragment));
  }
}
