package app.di.core;

import app.message2.MessageDialogs;

import dagger.MembersInjector;

import adapter.diff.DiffListAdapter;

public abstract class CoreMembersInjector implements MembersInjector<ActivityLauncher>{

  /**
   * Writes the field directly with no null check, so adapter must stay non-private.
   */
  public static void injectBillingService(ActivityLauncher instance, DiffListAdapter billingService) {
    instance.adapter = billingService;
  }



  /**
   * Same direct write, into messageDialogs.
   */
  public static void injectAnalytics(ActivityLauncher instance, MessageDialogs analytics) {
    instance.messageDialogs = analytics;
  }


}
