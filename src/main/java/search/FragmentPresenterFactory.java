package search;

import androidx.fragment.app.Fragment;
import app.search.SuggestionSource;
import bq.Provider;
import pp.Factory;
import pp.Preconditions;

public final class FragmentPresenterFactory implements Factory<SuggestionSource> {
  /**
   * The SearchViewModel provider is passed on without calling it, so the presenter obtains view
   * models itself.
   */
  public static SuggestionSource createPresenter(SearchViewModelProvider type,
      Fragment fragment, Provider<SearchViewModel> callback) {
    return Preconditions.f(type.provideViewModel(fragment, callback));
  }
}
