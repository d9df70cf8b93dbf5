/*
 * Obtains a DelegateAdapter by passing the SearchTaskAdapter to the module's createTaskAdapter,
 * and throws NullPointerException if that returns null.
 */
package app.adapter;

import ai.sync.base.delegate.adapter.DelegateAdapter;

import dagger.internal.Preconditions;

import search2.SearchTaskAdapter;

public final class AdapterModule {

    public static DelegateAdapter provideAdapter(SearchFragmentModule module,SearchTaskAdapter adapter){
        return Preconditions.checkNotNullFromProvides(module.createTaskAdapter(adapter));
    }
}
