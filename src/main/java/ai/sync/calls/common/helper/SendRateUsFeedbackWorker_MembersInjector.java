package ai.sync.calls.common.helper;

import mp.a_2;

/**
 * There are no provider fields, so injectMembers leaves the instance untouched.
 */
public final class SendRateUsFeedbackWorker_MembersInjector implements a_2<ZendeskHelper.SendRateUsFeedbackWorker> {
  @Override
  public void injectMembers(ZendeskHelper.SendRateUsFeedbackWorker instance) {
    // The helper is set through injectZendeskHelper.
  }

  public static void injectZendeskHelper(ZendeskHelper.SendRateUsFeedbackWorker instance,
      ZendeskHelper zendeskHelper) {
    instance.zendeskHelper = zendeskHelper;
  }
}
