/*
 * Builds SmsSchedulerImpl for Dagger from twelve providers. They span context, alarm scheduling,
 * missed call, task and call DAOs, the concrete contact repository, the task manager, phone
 * formatting, SMS send times, a PhoneStatusWriter, an SMS status listener and the assistant
 * message manager. create stores the providers, get resolves all twelve in declaration order on
 * every call, and newInstance passes them to the scheduler constructor in that order. The factory
 * keeps no instance, so each get returns a new scheduler.
 */
package app.injection.receiver;

import android.content.Context;

import app.assistant.AssistantMessageManager;
import app.database.CallDao;
import app.missedcall.data.MissedCallDao;
import app.sms.data.SmsSendTimeRepository;
import app.task.TaskManagerImpl;
import app.task.model.TaskDao;
import app.util2.AlarmScheduler;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

import contact2.ContactRepositoryImpl;

import dagger.internal.Factory;

public final class AssistantFactory implements Factory<SmsSchedulerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AlarmScheduler> alarmSchedulerProvider;

  private final Provider<MissedCallDao> missedCallDaoProvider;

  private final Provider<TaskDao> taskDaoProvider;

  /**
   * Typed as the concrete ContactRepositoryImpl from contact2, so the scheduler receives that
   * class rather than the ContactRepository type other factories here use.
   */
  private final Provider<ContactRepositoryImpl> contactRepositoryImplProvider;

  /**
   * Also a concrete type, TaskManagerImpl, provided alongside the TaskDao above; the scheduler
   * receives both.
   */
  private final Provider<TaskManagerImpl> taskManagerImplProvider;

  private final Provider<PhoneFormatter> phoneFormatterProvider;

  private final Provider<SmsSendTimeRepository> smsSendTimeRepositoryProvider;

  /**
   * Named csvFieldValueProvider but yields a PhoneStatusWriter. The name carries through to the
   * csvFieldValue parameters of create and newInstance.
   */
  private final Provider<PhoneStatusWriter> csvFieldValueProvider;

  private final Provider<SmsStatusByUuidListener> smsStatusByUuidListenerProvider;

  private final Provider<AssistantMessageManager> assistantMessageManagerProvider;

  /**
   * CallDao is the last argument, after the assistant message manager, even though the other DAOs
   * sit near the front of the list.
   */
  private final Provider<CallDao> callDaoProvider;

  /**
   * Assigns each of the twelve providers to its field without checks, so a null provider fails
   * only later, when get dereferences it.
   */
  public AssistantFactory(Provider<Context> contextProvider, Provider<AlarmScheduler> alarmSchedulerProvider,
                          Provider<MissedCallDao> missedCallDaoProvider, Provider<TaskDao> taskDaoProvider, Provider<ContactRepositoryImpl> contactRepositoryImplProvider,
                          Provider<TaskManagerImpl> taskManagerImplProvider, Provider<PhoneFormatter> phoneFormatterProvider,
                          Provider<SmsSendTimeRepository> smsSendTimeRepositoryProvider, Provider<PhoneStatusWriter> csvFieldValueProvider, Provider<SmsStatusByUuidListener> smsStatusByUuidListenerProvider,
                          Provider<AssistantMessageManager> assistantMessageManagerProvider, Provider<CallDao> callDaoProvider) {
    this.contextProvider = contextProvider;
    this.alarmSchedulerProvider = alarmSchedulerProvider;
    this.missedCallDaoProvider = missedCallDaoProvider;
    this.taskDaoProvider = taskDaoProvider;
    this.contactRepositoryImplProvider = contactRepositoryImplProvider;
    this.taskManagerImplProvider = taskManagerImplProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.smsSendTimeRepositoryProvider = smsSendTimeRepositoryProvider;
    this.csvFieldValueProvider = csvFieldValueProvider;
    this.smsStatusByUuidListenerProvider = smsStatusByUuidListenerProvider;
    this.assistantMessageManagerProvider = assistantMessageManagerProvider;
    this.callDaoProvider = callDaoProvider;
  }

  /**
   * Left-to-right evaluation resolves context first and callDao last. If one provider throws, the
   * later ones are never queried and no scheduler is built.
   */
  @Override
  public SmsSchedulerImpl get() {
    return newInstance(contextProvider.get(), alarmSchedulerProvider.get(), missedCallDaoProvider.get(), taskDaoProvider.get(), contactRepositoryImplProvider.get(), taskManagerImplProvider.get(), phoneFormatterProvider.get(), smsSendTimeRepositoryProvider.get(), csvFieldValueProvider.get(), smsStatusByUuidListenerProvider.get(), assistantMessageManagerProvider.get(), callDaoProvider.get());
  }

  public static AssistantFactory create(Provider<Context> contextProvider,
                                        Provider<AlarmScheduler> alarmSchedulerProvider, Provider<MissedCallDao> missedCallDaoProvider,
                                        Provider<TaskDao> taskDaoProvider, Provider<ContactRepositoryImpl> contactRepositoryImplProvider,
                                        Provider<TaskManagerImpl> taskManagerImplProvider, Provider<PhoneFormatter> phoneFormatterProvider,
                                        Provider<SmsSendTimeRepository> smsSendTimeRepositoryProvider, Provider<PhoneStatusWriter> csvFieldValueProvider,
                                        Provider<SmsStatusByUuidListener> smsStatusByUuidListenerProvider, Provider<AssistantMessageManager> assistantMessageManagerProvider,
                                        Provider<CallDao> callDaoProvider) {
    return new AssistantFactory(contextProvider, alarmSchedulerProvider, missedCallDaoProvider, taskDaoProvider, contactRepositoryImplProvider, taskManagerImplProvider, phoneFormatterProvider, smsSendTimeRepositoryProvider, csvFieldValueProvider, smsStatusByUuidListenerProvider, assistantMessageManagerProvider, callDaoProvider);
  }

  /**
   * Parameter order mirrors the SmsSchedulerImpl constructor call below. Any change to this order
   * must be repeated in get and in that constructor call.
   */
  public static SmsSchedulerImpl newInstance(Context context, AlarmScheduler alarmScheduler,
                                             MissedCallDao missedCallDao, TaskDao taskDao, ContactRepositoryImpl contactRepositoryImpl, TaskManagerImpl taskManagerImpl,
                                             PhoneFormatter phoneFormatter, SmsSendTimeRepository smsSendTimeRepository, PhoneStatusWriter csvFieldValue, SmsStatusByUuidListener smsStatusByUuidListener,
                                             AssistantMessageManager assistantMessageManager, CallDao callDao) {
    return new SmsSchedulerImpl(context, alarmScheduler, missedCallDao, taskDao, contactRepositoryImpl, taskManagerImpl, phoneFormatter, smsSendTimeRepository, csvFieldValue, smsStatusByUuidListener, assistantMessageManager, callDao);
  }
}
