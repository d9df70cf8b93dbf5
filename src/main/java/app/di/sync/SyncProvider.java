package app.di.sync;

import app.notes.navigation.BusinessCardNavigator;

import app.notes.navigation.BusinessCardNavigatorImpl;

import inject.internal.Factory;

import inject.internal.Preconditions;

public final class SyncProvider implements Factory<BusinessCardNavigator> {
  /**
   * Static only; a null module throws NullPointerException when adaptNavigation is called.
   */
  public static BusinessCardNavigator provideSync(NavigationViewModelFactory module, BusinessCardNavigatorImpl sync) {
    return Preconditions.f(module.adaptNavigation(sync));
  }
}
