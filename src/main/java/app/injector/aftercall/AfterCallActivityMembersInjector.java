/*
 * Assigns dependencies to an AfterCallActivity's fields. Each static inject method writes its one
 * value straight into the field of the same name, and injectMembers itself throws
 * UnsupportedOperationException. Injection therefore works only by calling these static methods
 * one by one.
 */
package app.injector.aftercall;

import ai.sync.calls.aftercall.AfterCallActivity;
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler;

import app.config.remote.RemoteConfigManager;
import app.context.di.UserStorage;
import app.contact.details.ContactLinkChanges;

import dagger.MembersInjector;

public final class AfterCallActivityMembersInjector implements MembersInjector<AfterCallActivity> {
    @Override
    public void injectMembers(AfterCallActivity instance) {
        // Any caller going through the MembersInjector interface gets this exception, and no field
        // is set.
        throw new UnsupportedOperationException();
    }

  public static void injectCallSession(AfterCallActivity instance,
      ContactLinkChanges callSession) {
    instance.callSession = callSession;
  }

  public static void injectTracker(AfterCallActivity instance,
      RemoteConfigManager tracker) {
    instance.tracker = tracker;
  }

  public static void injectShareHandler(AfterCallActivity instance,
      ShareBusinessCardHandler shareHandler) {
    instance.shareHandler = shareHandler;
  }

  public static void injectNavigator(AfterCallActivity instance, UserStorage navigator) {
    instance.navigator = navigator;
  }
}
