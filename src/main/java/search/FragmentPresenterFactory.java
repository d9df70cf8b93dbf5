/*
 * Obtains a SuggestionSource from SearchViewModelProvider.provideViewModel. It passes the Fragment
 * and a Provider of SearchViewModel that has not been resolved, so provideViewModel decides when
 * to get a SearchViewModel. A null result throws NullPointerException.
 */
package search;

import androidx.fragment.app.Fragment;
import app.search.SuggestionSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FragmentPresenterFactory implements Factory<SuggestionSource> {
  public static SuggestionSource createPresenter(SearchViewModelProvider type,
      Fragment fragment, Provider<SearchViewModel> callback) {
    return Preconditions.checkNotNullFromProvides(type.provideViewModel(fragment, callback));
  }
}
