/*
 * Writes a supplied FragmentNavigator into the navigation field of a DeleteAccountFragment through
 * one static setter.
 */
package app.account3;

import app.ui.navigation.FragmentNavigator;

import dagger.MembersInjector;

public abstract class NotificationMembersInjector implements MembersInjector<DeleteAccountFragment> {
  public static void injectChannel(DeleteAccountFragment instance, FragmentNavigator channel) {
    instance.navigation = channel;
  }
}
