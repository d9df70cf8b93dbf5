/*
 * Dagger factory for ContactInfoViewModel backed by eight providers. Construction and create only
 * store the providers; get() resolves all eight, left to right, and passes them to newInstance,
 * which calls the view model constructor, so each get() returns a new view model. The
 * CreateContactArgs provider is resolved at the same moment as the repositories, so the view model
 * receives the args the provider returns at get() time.
 */
package contact.create;

import app.customfield.data.CustomFieldStore;

import app.collab.talvimex.CollabTagBoardRepository;

import torsalin.ContactCustomFieldSaver;

import analytics.EventSink;

import contact2.ContactRepository;

import app.util2.PhoneFormatter;

import app.contacts.di.SyncLocalCallsUseCase;

import dagger.internal.Factory;

public final class CallDetailsPresenterFactory implements Factory<ContactInfoViewModel> {
  /**
   * Field names don't follow the held types: dataProvider yields a ContactRepository,
   * repositoryProvider a CustomFieldStore and settingsProvider a CollabTagBoardRepository; these
   * are the first three constructor arguments.
   */
  private final javax.inject.Provider<ContactRepository> dataProvider;

  private final javax.inject.Provider<CustomFieldStore> repositoryProvider;

  private final javax.inject.Provider<CollabTagBoardRepository> settingsProvider;

  private final javax.inject.Provider<ContactCustomFieldSaver> customFieldSaverProvider;

  private final javax.inject.Provider<EventSink> eventSinkProvider;

  /**
   * syncLocalCallsUseCaseProvider and phoneFormatterProvider feed positions six and seven.
   */
  private final javax.inject.Provider<SyncLocalCallsUseCase> syncLocalCallsUseCaseProvider;

  private final javax.inject.Provider<PhoneFormatter> phoneFormatterProvider;

  private final javax.inject.Provider<CreateContactArgs> createContactArgsProvider;

  /**
   * Stores each provider without calling it, so a null provider goes unnoticed until get()
   * dereferences it.
   */
  public CallDetailsPresenterFactory(javax.inject.Provider<ContactRepository> dataProvider,
      javax.inject.Provider<CustomFieldStore> repositoryProvider,
      javax.inject.Provider<CollabTagBoardRepository> settingsProvider,
      javax.inject.Provider<ContactCustomFieldSaver> customFieldSaverProvider,
      javax.inject.Provider<EventSink> eventSinkProvider,
      javax.inject.Provider<SyncLocalCallsUseCase> syncLocalCallsUseCaseProvider,
      javax.inject.Provider<PhoneFormatter> phoneFormatterProvider,
      javax.inject.Provider<CreateContactArgs> createContactArgsProvider) {
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.customFieldSaverProvider = customFieldSaverProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.syncLocalCallsUseCaseProvider = syncLocalCallsUseCaseProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.createContactArgsProvider = createContactArgsProvider;
  }

  /**
   * Forwards to the constructor; every call makes a distinct factory.
   */
  public static CallDetailsPresenterFactory create(
      javax.inject.Provider<ContactRepository> dataProvider,
      javax.inject.Provider<CustomFieldStore> repositoryProvider,
      javax.inject.Provider<CollabTagBoardRepository> settingsProvider,
      javax.inject.Provider<ContactCustomFieldSaver> customFieldSaverProvider,
      javax.inject.Provider<EventSink> eventSinkProvider,
      javax.inject.Provider<SyncLocalCallsUseCase> syncLocalCallsUseCaseProvider,
      javax.inject.Provider<PhoneFormatter> phoneFormatterProvider,
      javax.inject.Provider<CreateContactArgs> createContactArgsProvider) {
    return new CallDetailsPresenterFactory(dataProvider, repositoryProvider, settingsProvider, customFieldSaverProvider, eventSinkProvider, syncLocalCallsUseCaseProvider, phoneFormatterProvider, createContactArgsProvider);
  }

  /**
   * Positional: the eight arguments must stay in the ContactInfoViewModel constructor's order,
   * with CreateContactArgs last.
   */
  public static ContactInfoViewModel newInstance(ContactRepository data,
      CustomFieldStore repository, CollabTagBoardRepository settings,
      ContactCustomFieldSaver customFieldSaver, EventSink eventSink,
      SyncLocalCallsUseCase syncLocalCallsUseCase, PhoneFormatter phoneFormatter,
      CreateContactArgs createContactArgs) {
    return new ContactInfoViewModel(data, repository, settings, customFieldSaver, eventSink, syncLocalCallsUseCase, phoneFormatter, createContactArgs);
  }

  /**
   * Resolution runs from ContactRepository first to CreateContactArgs last; if one provider
   * throws, the later ones are never called and no view model is built.
   */
  @Override
  public ContactInfoViewModel get() {
    return newInstance(dataProvider.get(), repositoryProvider.get(), settingsProvider.get(), customFieldSaverProvider.get(), eventSinkProvider.get(), syncLocalCallsUseCaseProvider.get(), phoneFormatterProvider.get(), createContactArgsProvider.get());
  }
}
