/*
 * Dagger-android injector contract for SearchContactActivity, with a nested factory type a
 * component binds to build the injector.
 */
package app.aftercall2;

import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity;

import dagger.android.AndroidInjector;

public interface SearchContactActivityInjector extends AndroidInjector<SearchContactActivity>
{
    interface Builder extends AndroidInjector.Factory<SearchContactActivity>
    {
    }
}
