/*
 * Dagger AndroidInjector for SearchBase, with a nested Builder as its factory.
 */
package app.contactsearch;

import search.SearchBase;

public interface ContactSearchActivitySubcomponent extends dagger.android.AndroidInjector<SearchBase> {
  interface Builder extends dagger.android.AndroidInjector.Factory<SearchBase> {}
}
