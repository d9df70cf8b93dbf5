/*
 * Provides static setters that put already-resolved dependencies into a ContactListFragment, one
 * fragment field per method. Each method writes straight to the field of the instance it is given,
 * without checking for null. Whatever value is passed replaces the current field value, null
 * included.
 */
package app.contacts.ui;

import dagger.android.DispatchingAndroidInjector;

import app.evvato.CsvImportPresenter;
import app.inject.viewmodel.DrawerController;
import app.tags.TagLimiter;
import app.util2.PhoneFormatter;

import dagger.MembersInjector;

import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class ActivityMembersInjector implements MembersInjector<ContactListFragment> {
  /**
   * Stores the dispatching injector on the fragment; a second call overwrites the first value.
   */
  public static void injectAndroidInjector(ContactListFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectViewModelFactory(ContactListFragment instance,
      DrawerController viewModelFactory) {
    instance.mainNavigation = viewModelFactory;
  }

  public static void injectDispatcher(ContactListFragment instance, ShareActions dispatcher) {
    instance.navigation = dispatcher;
  }

  public static void injectPreferences(ContactListFragment instance,
      PhoneFormatter preferences) {
    instance.phoneNumberHelper = preferences;
  }

  public static void injectNavigator(ContactListFragment instance, RxPermissions navigator) {
    instance.rxPermissions = navigator;
  }

  public static void injectRouter(ContactListFragment instance,
      CsvImportPresenter router) {
    instance.sendFileDelegate = router;
  }

  public static void injectStore(ContactListFragment instance, TagLimiter store) {
    instance.tagsUtils = store;
  }
}
