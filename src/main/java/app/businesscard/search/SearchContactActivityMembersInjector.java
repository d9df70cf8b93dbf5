/*
 * Writes injected dependencies straight into the fields of a SearchContactActivity through two
 * static setters: view receives a ShareContactsView and permissions receives an RxPermissions
 * instance.
 */
package app.businesscard.search;

import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity;

import dagger.MembersInjector;

import com.tbruyelle.rxpermissions2.RxPermissions;

public final class SearchContactActivityMembersInjector implements
    MembersInjector<SearchContactActivity> {
  // Injection goes through the static methods below; this injector keeps no providers.
  @Override
  public void injectMembers(SearchContactActivity instance) {
    // Always fails, so a caller that reaches this instance method gets an exception instead of an
    // injected activity.
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(SearchContactActivity obj, ShareContactsView view) {
    obj.view = view;
  }

  public static void injectNavigator(SearchContactActivity obj, RxPermissions permissions) {
    obj.permissions = permissions;
  }
}
