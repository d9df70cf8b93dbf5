/*
 * Provides the ContactActionListener side of the search contract, as SearchInteractorFactory
 * provides the ItemSelectionListener side; both delegate to a SearchFragmentModule.
 */
package app.search;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Turns the SearchContract from presenterProvider into a ContactActionListener through the module;
 * every get() asks the module again.
 */
public final class SearchViewFactory implements Factory<ContactActionListener> {
  private final SearchFragmentModule module;

  /**
   * SearchFragmentFactory is a factory for this SearchContract type.
   */
  private final Provider<SearchContract> presenterProvider;

  public SearchViewFactory(SearchFragmentModule module,
      Provider<SearchContract> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static SearchViewFactory create(SearchFragmentModule module,
      Provider<SearchContract> presenterProvider) {
    return new SearchViewFactory(module, presenterProvider);
  }

  public static ContactActionListener newInstance(SearchFragmentModule instance,
      SearchContract presenter) {
    // If provideSearchActions returns null, checkNotNullFromProvides throws NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchActions(presenter));
  }

  @Override
  public ContactActionListener get() {
    return newInstance(module, presenterProvider.get());
  }
}
