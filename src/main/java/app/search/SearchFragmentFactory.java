/*
 * Produces the SearchContract for a search fragment by calling
 * SearchFragmentModule.createViewModel with the current Fragment and a SearchViewModel provider,
 * and rejects a null result.
 */
package app.search;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFragmentFactory implements Factory<SearchContract> {
  private final SearchFragmentModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<SearchViewModel> stateProvider;

  public SearchFragmentFactory(SearchFragmentModule module,
      Provider<Fragment> fragmentProvider, Provider<SearchViewModel> stateProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.stateProvider = stateProvider;
  }

  public static SearchFragmentFactory create(SearchFragmentModule module,
      Provider<Fragment> fragmentProvider, Provider<SearchViewModel> stateProvider) {
    return new SearchFragmentFactory(module, fragmentProvider, stateProvider);
  }

  public static SearchContract newInstance(SearchFragmentModule instance,
      Fragment fragment, Provider<SearchViewModel> state) {
    // The SearchViewModel provider goes through unresolved, so createViewModel controls when a
    // view model is built. A null return makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createViewModel(fragment, state));
  }

  @Override
  public SearchContract get() {
    return newInstance(module, fragmentProvider.get(), stateProvider);
  }
}
