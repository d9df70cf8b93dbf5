/*
 * Writes dependencies straight into fields of a SearchFragment. Each static method sets exactly
 * one field and does nothing else. The method names do not follow the fields they set, so the
 * field assigned in each body is the reliable guide.
 */
package app.search;

import ai.sync.base.delegate.adapter.DelegateAdapter;
import ai.sync.calls.search.base.SearchFragment;

import javax.inject.Provider;

import analytics.EventSink;

import alnetia.CallListStore;

import dagger.MembersInjector;

import ui.search.actions.SearchNavigation;
import ui.search.actions.SearchResultActions;

import app.dialer.ContactActionRouter;

public abstract class SearchFragmentInjector implements MembersInjector<SearchFragment> {
  public static void injectSettings(SearchFragment instance,
      ContactActionRouter contactActionRouter) {
    instance.contactActionRouter = contactActionRouter;
  }

  public static void injectAdapter(SearchFragment instance,
      Provider<DelegateAdapter> adapterProvider) {
    // Stores the provider itself rather than an adapter, so the fragment can obtain adapters from
    // it later.
    instance.adapterProvider = adapterProvider;
  }

  public static void injectProcessor(SearchFragment instance, EventSink eventProcessor) {
    instance.eventSink = eventProcessor;
  }

  public static void injectNavigator(SearchFragment instance, CallListStore callListStore) {
    instance.callListStore = callListStore;
  }

  public static void injectRouter(SearchFragment instance, SearchNavigation searchNavigation) {
    instance.searchNavigation = searchNavigation;
  }

  public static void injectPresenter(SearchFragment instance,
      SearchResultActions searchResultActions) {
    instance.searchResultActions = searchResultActions;
  }
}
