/*
 * Fills the fields of IncomingSmsBroadcastReceiver through ten static setters, one per dependency,
 * each a single assignment with no checks. Because the receiver lives in a different package,
 * every field written here must be public. The setters do not depend on one another, so their call
 * order is free, and calling one twice keeps the last value.
 */
package app.injection.receiver;

import ai.sync.calls.assistant.IncomingSmsBroadcastReceiver;
import ai.sync.calls.task.ui.reminder.ReminderManager;

import analytics.EventSink;

import app.callerid.CallBackTaskUseCase;
import app.messages.usecase.AddMessageUseCase;
import app.missedcall.data.MissedCallDao;
import app.util2.PhoneFormatter;
import app.workspace2.WorkspacePreferences;

import contact2.ContactRepository;
import contact2.ContactRepositoryImpl;

import dagger.MembersInjector;

public final class IncomingSmsBroadcastReceiverMembersInjector implements MembersInjector<IncomingSmsBroadcastReceiver> {
    @Override
    public void injectMembers(IncomingSmsBroadcastReceiver instance) {
        throw new UnsupportedOperationException();
    }

  public static void injectEventSink(IncomingSmsBroadcastReceiver instance, EventSink eventSink) {
    instance.eventSink = eventSink;
  }

  public static void injectCallBackTaskUseCase(IncomingSmsBroadcastReceiver instance,
                                CallBackTaskUseCase callBackTaskUseCase) {
    instance.callBackTaskUseCase = callBackTaskUseCase;
  }

  /**
   * Receives the contact2 ContactRepository type. The concrete ContactRepositoryImpl has its own
   * setter below and goes to a separate field, so the receiver holds two contact references that
   * may or may not be the same object.
   */
  public static void injectContactRepository(IncomingSmsBroadcastReceiver instance,
                                ContactRepository contactRepository) {
    instance.contactRepository = contactRepository;
  }

  public static void injectContactRepositoryImpl(
      IncomingSmsBroadcastReceiver instance, ContactRepositoryImpl contactRepositoryImpl) {
    instance.contactRepositoryImpl = contactRepositoryImpl;
  }

  public static void injectMissedCallDao(IncomingSmsBroadcastReceiver instance,
                                MissedCallDao missedCallDao) {
    instance.missedCallDao = missedCallDao;
  }

  public static void injectPhoneFormatter(
      IncomingSmsBroadcastReceiver instance, PhoneFormatter phoneFormatter) {
    instance.phoneFormatter = phoneFormatter;
  }

  public static void injectReminderManager(IncomingSmsBroadcastReceiver instance,
                                ReminderManager reminderManager) {
    instance.reminderManager = reminderManager;
  }

  /**
   * AddMessageUseCase is also written into the send-SMS receiver by the setter of the same name in
   * that injector.
   */
  public static void injectAddMessageUseCase(
      IncomingSmsBroadcastReceiver instance, AddMessageUseCase addMessageUseCase) {
    instance.addMessageUseCase = addMessageUseCase;
  }

  /**
   * SmsBusinessCardParser is the type that ProviderFactory builds from DebugPurchasesSettings.
   */
  public static void injectSmsBusinessCardParser(
      IncomingSmsBroadcastReceiver instance, SmsBusinessCardParser smsBusinessCardParser) {
    instance.smsBusinessCardParser = smsBusinessCardParser;
  }

  public static void injectWorkspacePreferences(
      IncomingSmsBroadcastReceiver instance, WorkspacePreferences workspacePreferences) {
    instance.workspacePreferences = workspacePreferences;
  }
}
