package search;

import ai.sync.base.delegate.adapter.DelegateAdapter;
import pp.Factory;
import pp.Preconditions;
import search2.SearchContactAdapter;

public final class AdapterFactory implements Factory<DelegateAdapter> {
  /**
   * The adapter is built by the given SearchViewModelProvider on each call. Nothing is kept here.
   */
  public static DelegateAdapter createAdapter(SearchViewModelProvider type,
      SearchContactAdapter adapter) {
    return Preconditions.f(type.buildAdapter(adapter));
  }
}
