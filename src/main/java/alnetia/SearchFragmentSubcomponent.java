/*
 * Declares the AndroidInjector for SearchFragment and a nested factory type that creates one
 * injector per fragment instance.
 */
package alnetia;

import ai.sync.calls.search.base.SearchFragment;

import dagger.android.AndroidInjector;

public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
  public static interface SearchFragmentSubcomponentBuilder extends AndroidInjector.Factory<SearchFragment> {

  }
}
