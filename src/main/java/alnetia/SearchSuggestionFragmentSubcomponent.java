/*
 * Declares the AndroidInjector for SearchSuggestionFragment and a nested factory type that creates
 * an injector for each fragment instance passed to it.
 */
package alnetia;

import ai.sync.calls.search.suggestion.SearchSuggestionFragment;

import dagger.android.AndroidInjector;

public interface SearchSuggestionFragmentSubcomponent extends AndroidInjector<SearchSuggestionFragment> {
  public static interface SearchSuggestionFragmentSubcomponentBuilder extends AndroidInjector.Factory<SearchSuggestionFragment> {

  }
}
