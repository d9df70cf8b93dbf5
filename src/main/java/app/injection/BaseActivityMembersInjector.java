/*
 * Static helpers that each write one injected field of a TagDetailsListFragment, while the generic
 * injectMembers entry is not usable. A caller fills the fragment by invoking the helpers it needs;
 * parameter names do not match the fields written, so go by the assignment.
 */
package app.injection;

import app.evvato.CsvImportPresenter;
import app.tasks.list.TaskViewStateMapper;
import app.util2.PhoneFormatter;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

import com.tbruyelle.rxpermissions2.RxPermissions;

import tag.autosave.AutoSaveTagHandler;

public final class BaseActivityMembersInjector implements MembersInjector<TagDetailsListFragment> {
    @Override
    public void injectMembers(TagDetailsListFragment instance) {
        // Any call lands here and throws, so members must be set through the static helpers
        // instead.
        throw new UnsupportedOperationException();
    }

  public static void injectAndroidInjector(TagDetailsListFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectRequestListener(TagDetailsListFragment instance,
      TagBoardViewModel.TagBoardArgs requestListener) {
    // Stores the TagBoardArgs in the fragment's args field.
    instance.args = requestListener;
  }

  public static void injectSessionManager(TagDetailsListFragment instance,
      AutoSaveTagHandler sessionManager) {
    instance.autoSaveFragmentDelegate = sessionManager;
  }

  public static void injectStateHolder(TagDetailsListFragment instance,
      TagBoardNavigation stateHolder) {
    instance.navigation = stateHolder;
  }

  public static void injectPreferences(TagDetailsListFragment instance,
      PhoneFormatter preferences) {
    instance.phoneNumberHelper = preferences;
  }

  /**
   * Stores the RxPermissions instance in rxPermissions.
   */
  public static void injectNavigator(TagDetailsListFragment instance, RxPermissions navigator) {
    instance.rxPermissions = navigator;
  }

  public static void injectViewModelFactory(TagDetailsListFragment instance,
      CsvImportPresenter viewModelFactory) {
    // The CsvImportPresenter goes into sendFileDelegate.
    instance.sendFileDelegate = viewModelFactory;
  }

  public static void injectRouter(TagDetailsListFragment instance, TaskViewStateMapper router) {
    instance.taskViewStateAdapter = router;
  }
}
