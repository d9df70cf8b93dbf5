/*
 * Derives an ItemSelectionListener from the search fragment's SearchContract through
 * SearchFragmentModule.provideSearchState, using the module and contract provider given at
 * construction.
 */
package app.search;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes the same SearchContract type as SearchViewFactory but maps it to an ItemSelectionListener;
 * every get() calls provideSearchState anew.
 */
public final class SearchInteractorFactory implements Factory<ItemSelectionListener> {
  private final SearchFragmentModule module;

  private final Provider<SearchContract> stateProvider;

  public SearchInteractorFactory(SearchFragmentModule module,
      Provider<SearchContract> stateProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
  }

  public static SearchInteractorFactory create(SearchFragmentModule module,
      Provider<SearchContract> stateProvider) {
    return new SearchInteractorFactory(module, stateProvider);
  }

  public static ItemSelectionListener newInstance(SearchFragmentModule instance,
      SearchContract state) {
    // checkNotNullFromProvides throws NullPointerException if provideSearchState returns null, so
    // null is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchState(state));
  }

  @Override
  public ItemSelectionListener get() {
    // Whether repeated calls see the same SearchContract depends on stateProvider, not on this
    // factory.
    return newInstance(module, stateProvider.get());
  }
}
