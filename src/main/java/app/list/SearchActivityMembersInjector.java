/*
 * Dagger members-injection helpers for the generic SearchActivity: three static methods that each
 * assign one injected value, the contact action router, the list adapter or the view model,
 * straight to the activity's field.
 */
package app.list;

import adapter.diff.DiffListAdapter;

import ai.sync.calls.businesscard.feature.search.SearchActivity;

import app.dialer.ContactActionRouter;

import dagger.MembersInjector;

public final class SearchActivityMembersInjector<Suggestion, ViewModel extends ItemListViewModel<Suggestion>> implements MembersInjector<SearchActivity<Suggestion, ViewModel>> {
    @Override
    public void injectMembers(SearchActivity<Suggestion, ViewModel> instance) {
        throw new UnsupportedOperationException();
    }

  public static <Suggestion, ViewModel extends ItemListViewModel<Suggestion>> void injectContactActionRouter(
      SearchActivity<Suggestion, ViewModel> instance, ContactActionRouter contactActionRouter) {
    // Assigning across packages means these activity fields must stay public for the helpers to
    // compile.
    instance.contactActionRouter = contactActionRouter;
  }

  public static <Suggestion, ViewModel extends ItemListViewModel<Suggestion>> void injectAdapter(
      SearchActivity<Suggestion, ViewModel> instance, DiffListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static <Suggestion, ViewModel extends ItemListViewModel<Suggestion>> void injectViewModel(
      SearchActivity<Suggestion, ViewModel> instance, ViewModel viewModel) {
    // The view model type is the activity's own ViewModel parameter, so the injected object must
    // match the suggestion type the activity was declared with.
    instance.viewModel = viewModel;
  }
}
