/*
 * Builds the search screen's DelegateAdapter by handing note, contact and task adapters to
 * SearchFragmentModule.createAdapter. Each of the three sub-adapters comes from its own provider.
 * get() resolves them and delegates to newInstance, so each call returns the module's result built
 * from newly obtained sub-adapters.
 */
package app.search;

import ai.sync.base.delegate.adapter.DelegateAdapter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import search2.SearchContactAdapter;
import search2.SearchNoteAdapter;
import search2.SearchTaskAdapter;

public final class SearchModuleAdapterFactory implements Factory<DelegateAdapter> {
  private final SearchFragmentModule module;

  /**
   * The field names say nothing about the adapter kind; the Provider type does, and this one
   * yields note results.
   */
  private final Provider<SearchNoteAdapter> presenterProvider;

  private final Provider<SearchContactAdapter> interactorProvider;

  private final Provider<SearchTaskAdapter> viewProvider;

  public SearchModuleAdapterFactory(SearchFragmentModule module,
      Provider<SearchNoteAdapter> presenterProvider,
      Provider<SearchContactAdapter> interactorProvider,
      Provider<SearchTaskAdapter> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.interactorProvider = interactorProvider;
    this.viewProvider = viewProvider;
  }

  public static SearchModuleAdapterFactory create(SearchFragmentModule module,
      Provider<SearchNoteAdapter> presenterProvider,
      Provider<SearchContactAdapter> interactorProvider,
      Provider<SearchTaskAdapter> viewProvider) {
    return new SearchModuleAdapterFactory(module, presenterProvider, interactorProvider, viewProvider);
  }

  /**
   * Note, contact and task adapters go to createAdapter in that order; the result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static DelegateAdapter newInstance(SearchFragmentModule instance,
      SearchNoteAdapter presenter, SearchContactAdapter interactor, SearchTaskAdapter view) {
    return Preconditions.checkNotNullFromProvides(instance.createAdapter(presenter, interactor, view));
  }

  @Override
  public DelegateAdapter get() {
    // The providers are resolved in note, contact, task order, which matches createAdapter's
    // positional arguments.
    return newInstance(module, presenterProvider.get(), interactorProvider.get(), viewProvider.get());
  }
}
