/*
 * Static helper that maps FragmentSearchResultActions to SearchResultActions via
 * SearchFragmentModule.provideSearchNavigation and throws NullPointerException if the module
 * returns null.
 */
package app.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ui.search.actions.FragmentSearchResultActions;
import ui.search.actions.SearchResultActions;

public abstract class SearchPresenterFactory implements Factory<SearchResultActions> {
  public static SearchResultActions provide(SearchFragmentModule instance,
      FragmentSearchResultActions fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchNavigation(fragment));
  }
}
