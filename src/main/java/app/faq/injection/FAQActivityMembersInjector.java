/*
 * Static setters a Dagger component calls to fill FAQActivity's zendeskHelper and viewModelFactory
 * fields. The viewModelFactory field receives a DebugPurchasesSettings, as the parameter type
 * declares.
 */
package app.faq.injection;

import ai.sync.calls.common.helper.ZendeskHelper;
import ai.sync.calls.menu.faq.FAQActivity;

import app.di.purchases.DebugPurchasesSettings;

public abstract class FAQActivityMembersInjector implements dagger.MembersInjector<FAQActivity> {

  public static void injectZendeskHelper(FAQActivity instance, ZendeskHelper zendeskHelper) {
    instance.zendeskHelper = zendeskHelper;
  }

  public static void injectViewModelFactory(FAQActivity instance, DebugPurchasesSettings viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
