/*
 * Builds TagDetailsListViewModel instances for dependency injection from twenty injected
 * Providers. The constructor and create only store the providers; nothing is resolved until get is
 * called. Each get call asks every provider for one value, in a fixed order, and passes the twenty
 * results positionally to newInstance, which calls the view model constructor. A fresh view model
 * is made on each get, while whether its dependencies are shared depends on how each Provider is
 * scoped. Field names do not follow the types they hold, so match fields by type and position
 * rather than by name.
 */
package app.injection;

import android.content.Context;

import app.board.export.BoardCsvExporter;
import app.board.export.TaggedBoardContactsLoader;
import app.calls.sync.LocalCallsSyncManager;
import app.collab.talvimex.CollabTagBoardRepository;
import app.collab.talvimex2.CollabTagRepository;
import app.context.di.AppFlags;
import app.context.di.UserStorage;
import app.database.CallDao;
import app.di.billing.SendMessageController;
import app.settings.workers.SettingsUpdater;
import app.util2.PhoneFormatter;
import app.workspace2.WorkspacePreferences;
import app.workspace2.WorkspaceState;

import accountsettings2.AccountSettingsView;

import analytics.EventSink;

import javax.inject.Provider;

import contact2.ContactRepository;

import usecases.ObserveContactsListUseCase;

import dagger.internal.Factory;

import tag.autosave.TagAutoSaveController;

public final class AppModuleFactory implements Factory<TagDetailsListViewModel> {
  /**
   * Supplies the Context, the first constructor argument.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the CollabTagBoardRepository, passed second to the view model.
   */
  private final Provider<CollabTagBoardRepository> appSettingsProvider;

  /**
   * Supplies the CollabTagRepository, passed third.
   */
  private final Provider<CollabTagRepository> jobSchedulerProvider;

  /**
   * Supplies the LocalCallsSyncManager, passed fourth.
   */
  private final Provider<LocalCallsSyncManager> accountProvider;

  private final Provider<WorkspaceState> sessionProvider;

  private final Provider<WorkspacePreferences> syncProvider;

  /**
   * Supplies the CallDao, passed seventh.
   */
  private final Provider<CallDao> storageProvider;

  /**
   * Supplies the SendMessageController, passed eighth.
   */
  private final Provider<SendMessageController> logProvider;

  /**
   * Supplies the EventSink, passed ninth.
   */
  private final Provider<EventSink> cacheProvider;

  private final Provider<UserStorage> analyticsProvider;

  private final Provider<TaggedBoardContactsLoader> preferencesProvider;

  private final Provider<AppFlags> clientProvider;

  private final Provider<ContactRepository> databaseProvider;

  private final Provider<AccountSettingsView> eventProvider;

  private final Provider<SettingsUpdater> networkProvider;

  private final Provider<TagAutoSaveController> featureProvider;

  private final Provider<BoardCsvExporter> factoryProvider;

  /**
   * Supplies the ObserveContactsListUseCase, passed eighteenth.
   */
  private final Provider<ObserveContactsListUseCase> repositoryProvider;

  private final Provider<PhoneFormatter> modelProvider;

  /**
   * Supplies the TagBoardArgs, passed last; it is resolved like any other dependency, so the
   * arguments come from the injection graph and not from the caller of get.
   */
  private final Provider<TagBoardViewModel.TagBoardArgs> handlerProvider;

  /**
   * Only stores references; no provider is called, so building the factory creates none of the
   * dependencies.
   */
  public AppModuleFactory(
      Provider<Context> contextProvider,
      Provider<CollabTagBoardRepository> appSettingsProvider,
      Provider<CollabTagRepository> jobSchedulerProvider,
      Provider<LocalCallsSyncManager> accountProvider,
      Provider<WorkspaceState> sessionProvider,
      Provider<WorkspacePreferences> syncProvider,
      Provider<CallDao> storageProvider,
      Provider<SendMessageController> logProvider,
      Provider<EventSink> cacheProvider,
      Provider<UserStorage> analyticsProvider,
      Provider<TaggedBoardContactsLoader> preferencesProvider,
      Provider<AppFlags> clientProvider,
      Provider<ContactRepository> databaseProvider,
      Provider<AccountSettingsView> eventProvider,
      Provider<SettingsUpdater> networkProvider,
      Provider<TagAutoSaveController> featureProvider,
      Provider<BoardCsvExporter> factoryProvider,
      Provider<ObserveContactsListUseCase> repositoryProvider,
      Provider<PhoneFormatter> modelProvider,
      Provider<TagBoardViewModel.TagBoardArgs> handlerProvider) {
    this.contextProvider = contextProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.accountProvider = accountProvider;
    this.sessionProvider = sessionProvider;
    this.syncProvider = syncProvider;
    this.storageProvider = storageProvider;
    this.logProvider = logProvider;
    this.cacheProvider = cacheProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.clientProvider = clientProvider;
    this.databaseProvider = databaseProvider;
    this.eventProvider = eventProvider;
    this.networkProvider = networkProvider;
    this.featureProvider = featureProvider;
    this.factoryProvider = factoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.modelProvider = modelProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Static entry point that forwards to the constructor with the same twenty providers in the same
   * order.
   */
  public static AppModuleFactory create(
      Provider<Context> contextProvider,
      Provider<CollabTagBoardRepository> appSettingsProvider,
      Provider<CollabTagRepository> jobSchedulerProvider,
      Provider<LocalCallsSyncManager> accountProvider,
      Provider<WorkspaceState> sessionProvider,
      Provider<WorkspacePreferences> syncProvider,
      Provider<CallDao> storageProvider,
      Provider<SendMessageController> logProvider,
      Provider<EventSink> cacheProvider,
      Provider<UserStorage> analyticsProvider,
      Provider<TaggedBoardContactsLoader> preferencesProvider,
      Provider<AppFlags> clientProvider,
      Provider<ContactRepository> databaseProvider,
      Provider<AccountSettingsView> eventProvider,
      Provider<SettingsUpdater> networkProvider,
      Provider<TagAutoSaveController> featureProvider,
      Provider<BoardCsvExporter> factoryProvider,
      Provider<ObserveContactsListUseCase> repositoryProvider,
      Provider<PhoneFormatter> modelProvider,
      Provider<TagBoardViewModel.TagBoardArgs> handlerProvider) {
    return new AppModuleFactory(
        contextProvider,
        appSettingsProvider,
        jobSchedulerProvider,
        accountProvider,
        sessionProvider,
        syncProvider,
        storageProvider,
        logProvider,
        cacheProvider,
        analyticsProvider,
        preferencesProvider,
        clientProvider,
        databaseProvider,
        eventProvider,
        networkProvider,
        featureProvider,
        factoryProvider,
        repositoryProvider,
        modelProvider,
        handlerProvider);
  }

  /**
   * Builds a view model straight from already resolved values, letting callers skip the providers.
   * The argument order here must stay in step with the TagDetailsListViewModel constructor call
   * below.
   */
  public static TagDetailsListViewModel newInstance(Context context,
      CollabTagBoardRepository tagBoardRepository, CollabTagRepository collabTagRepository,
      LocalCallsSyncManager localCallsSyncManager, WorkspaceState workspaceState,
      WorkspacePreferences workspacePreferences, CallDao callDao, SendMessageController sendMessageController,
      EventSink eventSink, UserStorage userStorage, TaggedBoardContactsLoader taggedBoardContactsLoader,
      AppFlags appFlags, ContactRepository contactRepository, AccountSettingsView accountSettingsView,
      SettingsUpdater settingsUpdater, TagAutoSaveController tagAutoSaveController,
      BoardCsvExporter boardCsvExporter, ObserveContactsListUseCase observeContactsListUseCase,
      PhoneFormatter phoneFormatter, TagBoardViewModel.TagBoardArgs tagBoardArgs) {
    return new TagDetailsListViewModel(context, tagBoardRepository, collabTagRepository,
        localCallsSyncManager, workspaceState, workspacePreferences, callDao, sendMessageController,
        eventSink, userStorage, taggedBoardContactsLoader, appFlags, contactRepository, accountSettingsView,
        settingsUpdater, tagAutoSaveController, boardCsvExporter, observeContactsListUseCase,
        phoneFormatter, tagBoardArgs);
  }

  /**
   * Resolves each provider once per call, in field order, and hands the results to newInstance.
   * Calling get twice yields two separate view models, and a provider that throws stops
   * construction before the view model exists.
   */
  @Override
  public TagDetailsListViewModel get() {
    return newInstance(
        contextProvider.get(),
        appSettingsProvider.get(),
        jobSchedulerProvider.get(),
        accountProvider.get(),
        sessionProvider.get(),
        syncProvider.get(),
        storageProvider.get(),
        logProvider.get(),
        cacheProvider.get(),
        analyticsProvider.get(),
        preferencesProvider.get(),
        clientProvider.get(),
        databaseProvider.get(),
        eventProvider.get(),
        networkProvider.get(),
        featureProvider.get(),
        factoryProvider.get(),
        repositoryProvider.get(),
        modelProvider.get(),
        handlerProvider.get());
  }
}
