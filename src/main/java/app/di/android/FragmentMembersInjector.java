/*
 * Static setters a Dagger component uses to fill TagListFragment's injected fields. Method and
 * parameter names differ from the fields they set: injectFactory stores a DrawerController in
 * mainNavigation, and injectCoordinator stores a TagNavigator in navigation.
 */
package app.di.android;

import dagger.android.DispatchingAndroidInjector;

import app.inject.viewmodel.DrawerController;

public abstract class FragmentMembersInjector implements dagger.MembersInjector<TagListFragment> {

  public static void injectFactory(TagListFragment instance, DrawerController factory) {
    instance.mainNavigation = factory;
  }

  public static void injectCoordinator(TagListFragment instance, TagNavigator coordinator) {
    instance.navigation = coordinator;
  }

  /**
   * The com.tbruyelle.rxpermissions2.RxPermissions value lands in rxPermissions.
   */
  public static void injectNavigator(TagListFragment instance, com.tbruyelle.rxpermissions2.RxPermissions navigator) {
    instance.rxPermissions = navigator;
  }

  public static void injectAndroidInjector(TagListFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
