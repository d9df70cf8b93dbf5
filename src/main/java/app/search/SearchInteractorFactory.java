package app.search;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes the same SearchView2 type as SearchViewFactory but maps it to an ItemSelectionListener;
 * every get() calls provideSearchState anew.
 */
public final class SearchInteractorFactory implements Factory<ItemSelectionListener> {
  private final SearchFragmentModule module;

  private final Provider<SearchView2> stateProvider;

  public SearchInteractorFactory(SearchFragmentModule module,
      Provider<SearchView2> stateProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
  }

  public static SearchInteractorFactory create(SearchFragmentModule module,
      Provider<SearchView2> stateProvider) {
    return new SearchInteractorFactory(module, stateProvider);
  }

  public static ItemSelectionListener newInstance(SearchFragmentModule instance,
      SearchView2 state) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchState(state));
  }

  @Override
  public ItemSelectionListener get() {
    return newInstance(module, stateProvider.get());
  }
}
