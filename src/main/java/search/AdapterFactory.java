/*
 * Turns a SearchContactAdapter into a DelegateAdapter by calling
 * SearchViewModelProvider.buildAdapter. A null result is rejected by Preconditions with a
 * NullPointerException.
 */
package search;

import ai.sync.base.delegate.adapter.DelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import search2.SearchContactAdapter;

public abstract class AdapterFactory implements Factory<DelegateAdapter> {
  public static DelegateAdapter createAdapter(SearchViewModelProvider type,
      SearchContactAdapter adapter) {
    return Preconditions.checkNotNullFromProvides(type.buildAdapter(adapter));
  }
}
