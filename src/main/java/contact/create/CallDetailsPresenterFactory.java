package contact.create;

import app.customfield.data.CustomFieldStore;

import app.collab.talvimex.CollabTalviMexRepository;

import torsalin.ContactCustomFieldSaver;

import analytics.EventSink;

import contact2.ContactRepository;

import app.util2.PhoneFormatter;

import app.contacts.di.SyncLocalCallsUseCase;

import pp.d_2;

/**
 * Supplies ContactInfoViewModel. Field names differ from their types: dataProvider yields a
 * ContactRepository, repositoryProvider a CustomFieldStore and settingsProvider a
 * CollabTalviMexRepository.
 */
public final class CallDetailsPresenterFactory implements d_2<ContactInfoViewModel> {
  private final bq.a_2<ContactRepository> dataProvider;

  private final bq.a_2<CustomFieldStore> repositoryProvider;

  private final bq.a_2<CollabTalviMexRepository> settingsProvider;

  private final bq.a_2<ContactCustomFieldSaver> customFieldSaverProvider;

  private final bq.a_2<EventSink> eventSinkProvider;

  private final bq.a_2<SyncLocalCallsUseCase> syncLocalCallsUseCaseProvider;

  private final bq.a_2<PhoneFormatter> phoneFormatterProvider;

  /**
   * CreateContactArgs arrives through a provider like the services do, so it is read each time
   * get() runs rather than fixed when this factory is built.
   */
  private final bq.a_2<CreateContactArgs> createContactArgsProvider;

  /**
   * Stores providers only and checks none for null; a null provider surfaces as a failure on the
   * first get().
   */
  public CallDetailsPresenterFactory(bq.a_2<ContactRepository> dataProvider,
      bq.a_2<CustomFieldStore> repositoryProvider,
      bq.a_2<CollabTalviMexRepository> settingsProvider,
      bq.a_2<ContactCustomFieldSaver> customFieldSaverProvider,
      bq.a_2<EventSink> eventSinkProvider,
      bq.a_2<SyncLocalCallsUseCase> syncLocalCallsUseCaseProvider,
      bq.a_2<PhoneFormatter> phoneFormatterProvider,
      bq.a_2<CreateContactArgs> createContactArgsProvider) {
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.customFieldSaverProvider = customFieldSaverProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.syncLocalCallsUseCaseProvider = syncLocalCallsUseCaseProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.createContactArgsProvider = createContactArgsProvider;
  }

  public static CallDetailsPresenterFactory create(
      bq.a_2<ContactRepository> dataProvider,
      bq.a_2<CustomFieldStore> repositoryProvider,
      bq.a_2<CollabTalviMexRepository> settingsProvider,
      bq.a_2<ContactCustomFieldSaver> customFieldSaverProvider,
      bq.a_2<EventSink> eventSinkProvider,
      bq.a_2<SyncLocalCallsUseCase> syncLocalCallsUseCaseProvider,
      bq.a_2<PhoneFormatter> phoneFormatterProvider,
      bq.a_2<CreateContactArgs> createContactArgsProvider) {
    return new CallDetailsPresenterFactory(dataProvider, repositoryProvider, settingsProvider, customFieldSaverProvider, eventSinkProvider, syncLocalCallsUseCaseProvider, phoneFormatterProvider, createContactArgsProvider);
  }

  public static ContactInfoViewModel newInstance(ContactRepository data,
      CustomFieldStore repository, CollabTalviMexRepository settings,
      ContactCustomFieldSaver customFieldSaver, EventSink eventSink,
      SyncLocalCallsUseCase syncLocalCallsUseCase, PhoneFormatter phoneFormatter,
      CreateContactArgs createContactArgs) {
    return new ContactInfoViewModel(data, repository, settings, customFieldSaver, eventSink, syncLocalCallsUseCase, phoneFormatter, createContactArgs);
  }

  /**
   * Each call builds a fresh ContactInfoViewModel. Providers are queried left to right, so one
   * that throws stops the rest and nothing is constructed.
   */
  @Override
  public ContactInfoViewModel get() {
    return newInstance(dataProvider.get(), repositoryProvider.get(), settingsProvider.get(), customFieldSaverProvider.get(), eventSinkProvider.get(), syncLocalCallsUseCaseProvider.get(), phoneFormatterProvider.get(), createContactArgsProvider.get());
  }
}
