/*
 * Static provision of BusinessCardNavigator: passes a BusinessCardNavigatorImpl to the module's
 * adaptNavigation and throws if the module returns null.
 */
package app.di.sync;

import app.notes.navigation.BusinessCardNavigator;

import app.notes.navigation.BusinessCardNavigatorImpl;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SyncProvider implements Factory<BusinessCardNavigator> {
  public static BusinessCardNavigator provideSync(NavigationViewModelFactory module, BusinessCardNavigatorImpl sync) {
    return Preconditions.checkNotNullFromProvides(module.adaptNavigation(sync));
  }
}
