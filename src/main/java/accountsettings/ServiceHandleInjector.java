/*
 * Lets Dagger fill the navigation field of a SettingsAccountFragment through a static method that
 * assigns the given FragmentNavigator straight to that field.
 */
package accountsettings;

import app.ui.navigation.FragmentNavigator;

import dagger.MembersInjector;

public abstract class ServiceHandleInjector implements MembersInjector<SettingsAccountFragment> {
  public static void injectField(SettingsAccountFragment instance,
      FragmentNavigator navigation) {
    instance.navigation = navigation;
  }
}
