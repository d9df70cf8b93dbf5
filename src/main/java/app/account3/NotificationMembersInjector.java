package app.account3;

import app.ui.navigation.FragmentNavigator;

import mp.a_2;

public final class NotificationMembersInjector implements a_2<DeleteAccountFragment> {
  /**
   * Writes the fragment's navigation field directly, so that field must not be private.
   */
  public static void injectChannel(DeleteAccountFragment instance, FragmentNavigator channel) {
    instance.navigation = channel;
  }
}
