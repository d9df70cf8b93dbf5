/*
 * Dagger factory that builds a ContactInfoViewModel directly with its constructor rather than
 * through a module method. Each of the sixteen stored providers is resolved on every get() call,
 * and the results are passed by position to provideInstance. No instance is cached, so each get()
 * yields a new view model. The static create builds the factory from providers, while
 * provideInstance can be used when the dependencies are already resolved.
 */
package app.contact.details;

import android.content.Context;

import accountsettings2.AccountSettingsView;
import analytics.EventSink;
import app.businesscard4.BusinessCardSharePresenter;
import app.collab.talvimex.ContactTagBoardUseCase;
import app.context.di.AppFlags;
import app.contactdetails.CallInfoArgs;
import app.contacts.copy.ContactUseCase;
import app.contacts.device.DeviceContactWriter;
import app.di.database.ContactNoteService;
import app.injection.sync.CallSyncFacade;
import app.settings.workers.SettingsUpdater;
import app.util2.PhoneFormatter;
import javax.inject.Provider;
import contacts3.RemoveContactUseCase;
import contact2.ContactRepositoryImpl;
import dagger.internal.Factory;

public final class AppServiceFactory
  implements Factory<ContactInfoViewModel>
{
  /**
   * Each field is matched to a ContactInfoViewModel constructor argument by its position in get(),
   * not by its name; analyticsProvider, for instance, supplies the CallInfoArgs argument.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ContactRepositoryImpl> storageProvider;
  private final Provider<CallInfoArgs> analyticsProvider;
  /**
   * sessionProvider supplies ContactLinkChanges, which is the type that AccountProviderFactory
   * produces from an ActiveContactLink.
   */
  private final Provider<ContactLinkChanges> sessionProvider;
  private final Provider<ContactNoteService> networkProvider;
  private final Provider<ContactTagBoardUseCase> schedulerProvider;
  private final Provider<DeviceContactWriter> userProvider;
  private final Provider<PhoneFormatter> preferenceProvider;
  private final Provider<EventSink> dialerProvider;
  private final Provider<AccountSettingsView> callProvider;
  private final Provider<AppFlags> contactProvider;
  private final Provider<CallSyncFacade> telemetryProvider;
  private final Provider<RemoveContactUseCase> configProvider;
  private final Provider<SettingsUpdater> syncProvider;
  private final Provider<BusinessCardSharePresenter> retrofitProvider;
  private final Provider<ContactUseCase> repositoryProvider;
  
  /**
   * The constructor only stores the providers; none of them is called until get(), so building the
   * factory creates no dependencies.
   */
  public AppServiceFactory(Provider<Context> contextProvider, Provider<ContactRepositoryImpl> storageProvider, Provider<CallInfoArgs> analyticsProvider, Provider<ContactLinkChanges> sessionProvider, Provider<ContactNoteService> networkProvider, Provider<ContactTagBoardUseCase> schedulerProvider, Provider<DeviceContactWriter> userProvider, Provider<PhoneFormatter> preferenceProvider, Provider<EventSink> dialerProvider, Provider<AccountSettingsView> callProvider, Provider<AppFlags> contactProvider, Provider<CallSyncFacade> telemetryProvider, Provider<RemoveContactUseCase> configProvider, Provider<SettingsUpdater> syncProvider, Provider<BusinessCardSharePresenter> retrofitProvider, Provider<ContactUseCase> repositoryProvider)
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
   * Static entry point for building the factory; it adds nothing beyond the constructor.
   */
  public static AppServiceFactory create(Provider<Context> contextProvider, Provider<ContactRepositoryImpl> storageProvider, Provider<CallInfoArgs> analyticsProvider, Provider<ContactLinkChanges> sessionProvider, Provider<ContactNoteService> networkProvider, Provider<ContactTagBoardUseCase> schedulerProvider, Provider<DeviceContactWriter> userProvider, Provider<PhoneFormatter> preferenceProvider, Provider<EventSink> dialerProvider, Provider<AccountSettingsView> callProvider, Provider<AppFlags> contactProvider, Provider<CallSyncFacade> telemetryProvider, Provider<RemoveContactUseCase> configProvider, Provider<SettingsUpdater> syncProvider, Provider<BusinessCardSharePresenter> retrofitProvider, Provider<ContactUseCase> repositoryProvider)
  {
    return new AppServiceFactory(contextProvider, storageProvider, analyticsProvider, sessionProvider, networkProvider, schedulerProvider, userProvider, preferenceProvider, dialerProvider, callProvider, contactProvider, telemetryProvider, configProvider, syncProvider, retrofitProvider, repositoryProvider);
  }
  
  /**
   * provideInstance forwards its sixteen arguments to the ContactInfoViewModel constructor in the
   * same order. A new dependency therefore has to be added at the matching position here, in
   * get(), in the constructor, in create and as a field.
   */
  public static ContactInfoViewModel provideInstance(Context context, ContactRepositoryImpl contactRepository, CallInfoArgs callInfoArgs, ContactLinkChanges contactLinkChanges, ContactNoteService contactNoteService, ContactTagBoardUseCase contactTagBoardUseCase, DeviceContactWriter deviceContactWriter, PhoneFormatter phoneFormatter, EventSink eventSink, AccountSettingsView accountSettingsView, AppFlags appFlags, CallSyncFacade callSyncFacade, RemoveContactUseCase removeContactUseCase, SettingsUpdater settingsUpdater, BusinessCardSharePresenter businessCardSharePresenter, ContactUseCase contactUseCase)
  {
    return new ContactInfoViewModel(context, contactRepository, callInfoArgs, contactLinkChanges, contactNoteService, contactTagBoardUseCase, deviceContactWriter, phoneFormatter, eventSink, accountSettingsView, appFlags, callSyncFacade, removeContactUseCase, settingsUpdater, businessCardSharePresenter, contactUseCase);
  }
  
  /**
   * Every call creates a new ContactInfoViewModel, since neither the factory nor provideInstance
   * keeps a reference to it.
   */
  @Override
  public ContactInfoViewModel get()
  {
    // All sixteen providers are called in argument order before the constructor runs, following
    // Java's left-to-right evaluation. If any provider throws, no view model is built and the
    // providers after it are not called.
    return provideInstance(contextProvider.get(), storageProvider.get(), analyticsProvider.get(), sessionProvider.get(), networkProvider.get(), schedulerProvider.get(), userProvider.get(), preferenceProvider.get(), dialerProvider.get(), callProvider.get(), contactProvider.get(), telemetryProvider.get(), configProvider.get(), syncProvider.get(), retrofitProvider.get(), repositoryProvider.get());
  }
}
