package app.contact.details;

import android.content.Context;

import accountsettings2.AccountSettingsView;
import analytics.EventSink;
import app.businesscard4.BusinessCardSharePresenter;
import app.collab.talvimex.ContactTalviMexUseCase;
import app.context.di.AppFlags;
import app.contactdetails.CallInfoArgs;
import app.contacts.copy.ContactUseCase;
import app.contacts.device.DeviceContactWriter;
import app.di.database.ContactNoteService;
import app.injection.sync.CallSyncFacade;
import app.settings.workers.SettingsUpdater;
import app.util2.PhoneFormatter;
import bq.a_2;
import contacts3.RemoveContactUseCase;
import contact2.ContactRepositoryImpl;
import pp.d_2;

/**
 * Builds a new ContactInfoViewModel on every get() call from sixteen dependencies, each held as a
 * provider.
 */
public final class AppServiceFactory
  implements d_2<ContactInfoViewModel>
{
  /**
   * The field names do not describe what the fields hold. For example, storageProvider holds
   * ContactRepositoryImpl and analyticsProvider holds CallInfoArgs, so go by the type parameter.
   */
  private final a_2<Context> contextProvider;
  private final a_2<ContactRepositoryImpl> storageProvider;
  private final a_2<CallInfoArgs> analyticsProvider;
  private final a_2<ContactLinkChanges> sessionProvider;
  private final a_2<ContactNoteService> networkProvider;
  private final a_2<ContactTalviMexUseCase> schedulerProvider;
  private final a_2<DeviceContactWriter> userProvider;
  private final a_2<PhoneFormatter> preferenceProvider;
  private final a_2<EventSink> dialerProvider;
  private final a_2<AccountSettingsView> callProvider;
  private final a_2<AppFlags> contactProvider;
  private final a_2<CallSyncFacade> telemetryProvider;
  private final a_2<RemoveContactUseCase> configProvider;
  private final a_2<SettingsUpdater> syncProvider;
  private final a_2<BusinessCardSharePresenter> retrofitProvider;
  private final a_2<ContactUseCase> repositoryProvider;
  
  /**
   * Only stores the providers. No get() is called here, so building the factory creates none of
   * the dependencies.
   */
  public AppServiceFactory(a_2<Context> contextProvider, a_2<ContactRepositoryImpl> storageProvider, a_2<CallInfoArgs> analyticsProvider, a_2<ContactLinkChanges> sessionProvider, a_2<ContactNoteService> networkProvider, a_2<ContactTalviMexUseCase> schedulerProvider, a_2<DeviceContactWriter> userProvider, a_2<PhoneFormatter> preferenceProvider, a_2<EventSink> dialerProvider, a_2<AccountSettingsView> callProvider, a_2<AppFlags> contactProvider, a_2<CallSyncFacade> telemetryProvider, a_2<RemoveContactUseCase> configProvider, a_2<SettingsUpdater> syncProvider, a_2<BusinessCardSharePresenter> retrofitProvider, a_2<ContactUseCase> repositoryProvider)
  {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionProvider = sessionProvider;
    this.networkProvider = networkProvider;
    this.schedulerProvider = schedulerProvider;
    this.userProvider = userProvider;
    this.preferenceProvider = preferenceProvider;
    this.dialerProvider = dialerProvider;
    this.callProvider = callProvider;
    this.contactProvider = contactProvider;
    this.telemetryProvider = telemetryProvider;
    this.configProvider = configProvider;
    this.syncProvider = syncProvider;
    this.retrofitProvider = retrofitProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  /**
   * Forwards to the constructor. Its arguments must stay in the constructor's order, one for one.
   */
  public static AppServiceFactory create(a_2<Context> contextProvider, a_2<ContactRepositoryImpl> storageProvider, a_2<CallInfoArgs> analyticsProvider, a_2<ContactLinkChanges> sessionProvider, a_2<ContactNoteService> networkProvider, a_2<ContactTalviMexUseCase> schedulerProvider, a_2<DeviceContactWriter> userProvider, a_2<PhoneFormatter> preferenceProvider, a_2<EventSink> dialerProvider, a_2<AccountSettingsView> callProvider, a_2<AppFlags> contactProvider, a_2<CallSyncFacade> telemetryProvider, a_2<RemoveContactUseCase> configProvider, a_2<SettingsUpdater> syncProvider, a_2<BusinessCardSharePresenter> retrofitProvider, a_2<ContactUseCase> repositoryProvider)
  {
    return new AppServiceFactory(contextProvider, storageProvider, analyticsProvider, sessionProvider, networkProvider, schedulerProvider, userProvider, preferenceProvider, dialerProvider, callProvider, contactProvider, telemetryProvider, configProvider, syncProvider, retrofitProvider, repositoryProvider);
  }
  
  /**
   * Builds the view model from ready values without going through any provider. The argument order
   * must match ContactInfoViewModel's constructor.
   */
  public static ContactInfoViewModel provideInstance(Context context, ContactRepositoryImpl contactRepository, CallInfoArgs callInfoArgs, ContactLinkChanges contactLinkChanges, ContactNoteService contactNoteService, ContactTalviMexUseCase contactTalviMexUseCase, DeviceContactWriter deviceContactWriter, PhoneFormatter phoneFormatter, EventSink eventSink, AccountSettingsView accountSettingsView, AppFlags appFlags, CallSyncFacade callSyncFacade, RemoveContactUseCase removeContactUseCase, SettingsUpdater settingsUpdater, BusinessCardSharePresenter businessCardSharePresenter, ContactUseCase contactUseCase)
  {
    return new ContactInfoViewModel(context, contactRepository, callInfoArgs, contactLinkChanges, contactNoteService, contactTalviMexUseCase, deviceContactWriter, phoneFormatter, eventSink, accountSettingsView, appFlags, callSyncFacade, removeContactUseCase, settingsUpdater, businessCardSharePresenter, contactUseCase);
  }
  
  @Override
  public ContactInfoViewModel get()
  {
    // Every call asks all sixteen providers again, left to right, and returns a fresh view model.
    // No instance is cached here.
    return provideInstance(contextProvider.get(), storageProvider.get(), analyticsProvider.get(), sessionProvider.get(), networkProvider.get(), schedulerProvider.get(), userProvider.get(), preferenceProvider.get(), dialerProvider.get(), callProvider.get(), contactProvider.get(), telemetryProvider.get(), configProvider.get(), syncProvider.get(), retrofitProvider.get(), repositoryProvider.get());
  }
}
