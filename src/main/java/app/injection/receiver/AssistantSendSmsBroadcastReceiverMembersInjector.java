/*
 * Writes dependencies straight into fields of AssistantSendSmsBroadcastReceiver through one static
 * setter per field, nine in all. The receiver sits in another package, so every field these
 * setters touch must be public for the assignments to compile. The setters are independent and may
 * run in any order. Each one simply overwrites the current value, including with null.
 */
package app.injection.receiver;

import ai.sync.calls.assistant.AssistantSendSmsBroadcastReceiver;

import analytics.EventSink;

import app.assistant.AssistantMessageManager;
import app.messages.usecase.AddMessageUseCase;
import app.sim.SimCardManager;
import app.sms.data.SmsSendTimeRepository;
import app.util2.PhoneFormatter;

import dagger.MembersInjector;

public final class AssistantSendSmsBroadcastReceiverMembersInjector implements MembersInjector<AssistantSendSmsBroadcastReceiver> {
    @Override
    public void injectMembers(AssistantSendSmsBroadcastReceiver instance) {
        throw new UnsupportedOperationException();
    }

  public static void injectEventSink(AssistantSendSmsBroadcastReceiver instance, EventSink eventSink) {
    instance.eventSink = eventSink;
  }

  public static void injectAssistantMessageManager(AssistantSendSmsBroadcastReceiver instance,
                                       AssistantMessageManager assistantMessageManager) {
    instance.assistantMessageManager = assistantMessageManager;
  }

  public static void injectPhoneFormatter(AssistantSendSmsBroadcastReceiver instance,
                                PhoneFormatter phoneFormatter) {
    instance.phoneFormatter = phoneFormatter;
  }

  public static void injectAddMessageUseCase(AssistantSendSmsBroadcastReceiver instance,
                                AddMessageUseCase addMessageUseCase) {
    instance.addMessageUseCase = addMessageUseCase;
  }

  public static void injectSimCardManager(AssistantSendSmsBroadcastReceiver instance,
                                SimCardManager simCardManager) {
    instance.simCardManager = simCardManager;
  }

  /**
   * Takes the SmsScheduler type, not SmsSchedulerImpl, so any object of type SmsScheduler can be
   * stored in the field.
   */
  public static void injectSmsScheduler(AssistantSendSmsBroadcastReceiver instance,
                                       SmsScheduler smsScheduler) {
    instance.smsScheduler = smsScheduler;
  }

  /**
   * The listener has the same type that AssistantFactory passes to SmsSchedulerImpl, so the
   * receiver and the scheduler can be given one shared instance.
   */
  public static void injectSmsStatusByUuidListener(AssistantSendSmsBroadcastReceiver instance,
                                SmsStatusByUuidListener smsStatusByUuidListener) {
    instance.smsStatusByUuidListener = smsStatusByUuidListener;
  }

  /**
   * Stores a PhoneStatusWriter into the receiver field named csvFieldValue.
   */
  public static void injectCsvFieldValue(
      AssistantSendSmsBroadcastReceiver instance, PhoneStatusWriter csvFieldValue) {
    instance.csvFieldValue = csvFieldValue;
  }

  public static void injectSmsSendTimeRepository(AssistantSendSmsBroadcastReceiver instance,
                                SmsSendTimeRepository smsSendTimeRepository) {
    instance.smsSendTimeRepository = smsSendTimeRepository;
  }
}
