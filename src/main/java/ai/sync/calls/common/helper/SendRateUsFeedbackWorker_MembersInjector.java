/*
 * Sets the zendeskHelper field of ZendeskHelper.SendRateUsFeedbackWorker. injectMembers changes
 * nothing, and only the static injectZendeskHelper assigns the field.
 */
package ai.sync.calls.common.helper;

import dagger.MembersInjector;

public final class SendRateUsFeedbackWorker_MembersInjector implements MembersInjector<ZendeskHelper.SendRateUsFeedbackWorker> {
  @Override
  public void injectMembers(ZendeskHelper.SendRateUsFeedbackWorker instance) {
    // The helper is set through injectZendeskHelper.
  }

  public static void injectZendeskHelper(ZendeskHelper.SendRateUsFeedbackWorker instance,
      ZendeskHelper zendeskHelper) {
    instance.zendeskHelper = zendeskHelper;
  }
}
