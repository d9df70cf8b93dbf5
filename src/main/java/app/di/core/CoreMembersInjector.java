/*
 * Static setters that write dependencies straight into EditMessagesFragment fields, one field per
 * method, with no null check.
 */
package app.di.core;

import app.message2.MessageDialogs;

import dagger.MembersInjector;

import adapter.diff.DiffListAdapter;

public abstract class CoreMembersInjector implements MembersInjector<EditMessagesFragment>{

  /**
   * The adapter field must be non-private for this direct write to compile.
   */
  public static void injectBillingService(EditMessagesFragment instance, DiffListAdapter billingService) {
    instance.adapter = billingService;
  }



  public static void injectAnalytics(EditMessagesFragment instance, MessageDialogs analytics) {
    instance.messageNavigation = analytics;
  }


}
