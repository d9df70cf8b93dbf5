/*
 * Dagger factory that builds ContactsListViewModel instances from fifteen providers, one for each
 * constructor argument. create wraps the providers in a factory. get resolves every provider and
 * passes the results to newInstance, which calls the view model constructor in the same argument
 * order. The factory keeps no view model of its own, so each get call constructs a new one.
 * Whether the dependencies inside it are shared between view models depends on how their providers
 * are scoped.
 */
package app.contacts.ui;

import android.content.Context;

import analytics.EventSink;

import javax.inject.Provider;

import app.calls.sync.LocalCallsSyncManager;
import app.context.di.AppFlags;
import app.context.di.UserStorage;
import app.contacts.copy.ContactCopyService;
import app.contacts5.ContactAggregator;
import app.contacts5.ContactNameFetcher;
import app.contacts5.ContactSaver;
import app.di.billing.SendMessageController;
import app.di.factories.PermissionWatcher;
import app.util2.PhoneFormatter;
import app.workspace2.WorkspacePreferences;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class AppModuleFactory implements Factory<ContactsListViewModel> {
  /**
   * Holding providers rather than values means no dependency is resolved until get asks for a view
   * model.
   */
  private final Provider<Context> context;

  private final Provider<ContactAggregator> contactAggregator;

  private final Provider<ContactRepository> contactRepository;

  private final Provider<PhoneFormatter> phoneFormatter;

  private final Provider<ContactListMapper> contactListMapper;

  private final Provider<AppFlags> appFlags;

  private final Provider<EventSink> eventSink;

  private final Provider<SendMessageController> sendMessageController;

  private final Provider<UserStorage> userStorage;

  private final Provider<ContactNameFetcher> contactNameFetcher;

  private final Provider<ContactCopyService> contactCopyService;

  private final Provider<WorkspacePreferences> workspacePreferences;

  private final Provider<ContactSaver> contactSaver;

  private final Provider<LocalCallsSyncManager> localCallsSyncManager;

  private final Provider<PermissionWatcher> permissionWatcher;

  /**
   * Stores the providers without resolving any of them. A null provider is accepted here and only
   * fails, with a NullPointerException, when get calls it.
   */
  public AppModuleFactory(Provider<Context> context,
      Provider<ContactAggregator> contactAggregator, Provider<ContactRepository> contactRepository,
      Provider<PhoneFormatter> phoneFormatter, Provider<ContactListMapper> contactListMapper,
      Provider<AppFlags> appFlags, Provider<EventSink> eventSink,
      Provider<SendMessageController> sendMessageController, Provider<UserStorage> userStorage,
      Provider<ContactNameFetcher> contactNameFetcher,
      Provider<ContactCopyService> contactCopyService,
      Provider<WorkspacePreferences> workspacePreferences, Provider<ContactSaver> contactSaver,
      Provider<LocalCallsSyncManager> localCallsSyncManager,
      Provider<PermissionWatcher> permissionWatcher) {
    this.context = context;
    this.contactAggregator = contactAggregator;
    this.contactRepository = contactRepository;
    this.phoneFormatter = phoneFormatter;
    this.contactListMapper = contactListMapper;
    this.appFlags = appFlags;
    this.eventSink = eventSink;
    this.sendMessageController = sendMessageController;
    this.userStorage = userStorage;
    this.contactNameFetcher = contactNameFetcher;
    this.contactCopyService = contactCopyService;
    this.workspacePreferences = workspacePreferences;
    this.contactSaver = contactSaver;
    this.localCallsSyncManager = localCallsSyncManager;
    this.permissionWatcher = permissionWatcher;
  }

  /**
   * Static entry point for obtaining the factory; it gives the same result as calling the
   * constructor with the same arguments.
   */
  public static AppModuleFactory create(Provider<Context> context,
      Provider<ContactAggregator> contactAggregator, Provider<ContactRepository> contactRepository,
      Provider<PhoneFormatter> phoneFormatter, Provider<ContactListMapper> contactListMapper,
      Provider<AppFlags> appFlags, Provider<EventSink> eventSink,
      Provider<SendMessageController> sendMessageController, Provider<UserStorage> userStorage,
      Provider<ContactNameFetcher> contactNameFetcher,
      Provider<ContactCopyService> contactCopyService,
      Provider<WorkspacePreferences> workspacePreferences, Provider<ContactSaver> contactSaver,
      Provider<LocalCallsSyncManager> localCallsSyncManager,
      Provider<PermissionWatcher> permissionWatcher) {
    return new AppModuleFactory(context, contactAggregator, contactRepository, phoneFormatter, contactListMapper, appFlags, eventSink, sendMessageController, userStorage, contactNameFetcher, contactCopyService, workspacePreferences, contactSaver, localCallsSyncManager, permissionWatcher);
  }

  /**
   * Builds the view model from concrete dependencies, so a caller that already has them can skip
   * the providers entirely.
   */
  public static ContactsListViewModel newInstance(Context context,
      ContactAggregator contactAggregator, ContactRepository contactRepository,
      PhoneFormatter phoneFormatter, ContactListMapper contactListMapper, AppFlags appFlags,
      EventSink eventSink, SendMessageController sendMessageController, UserStorage userStorage,
      ContactNameFetcher contactNameFetcher, ContactCopyService contactCopyService,
      WorkspacePreferences workspacePreferences, ContactSaver contactSaver,
      LocalCallsSyncManager localCallsSyncManager, PermissionWatcher permissionWatcher) {
    // The fifteen arguments are passed to the constructor by position. Adding or removing a
    // dependency means changing the view model constructor, this method, create, the factory
    // constructor, the fields and get together.
    return new ContactsListViewModel(context, contactAggregator, contactRepository, phoneFormatter, contactListMapper, appFlags, eventSink, sendMessageController, userStorage, contactNameFetcher, contactCopyService, workspacePreferences, contactSaver, localCallsSyncManager, permissionWatcher);
  }

  @Override
  public ContactsListViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in parameter order.
    // If one throws, construction stops before the later providers are resolved.
    return newInstance(context.get(), contactAggregator.get(), contactRepository.get(), phoneFormatter.get(), contactListMapper.get(), appFlags.get(), eventSink.get(), sendMessageController.get(), userStorage.get(), contactNameFetcher.get(), contactCopyService.get(), workspacePreferences.get(), contactSaver.get(), localCallsSyncManager.get(), permissionWatcher.get());
  }
}
