/*
 * Static setters that each write one dependency straight into a public field of DebugActivity,
 * which sits in another package. There are 35 of them, and a dependency-injection component calls
 * them after the activity exists, passing the activity and a value it has already resolved. Each
 * setter is a single assignment with no null check, so a null argument is stored as null and a
 * second call replaces the earlier value. Nothing here makes one setter depend on another, so they
 * can run in any order. A field that is never set keeps its Java default until the component calls
 * the matching setter.
 */
package app.debug.inject;

import ai.sync.calls.activity.debug.DebugActivity;
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase;

import android.content.SharedPreferences;

import androidx.work.WorkManager;

import app.account.AccountDeletionGateway;
import app.account.AccountDeletionRepository;
import app.backup.BackupScheduler;
import app.billing2.BillingManager;
import gardator.BoardSyncRepository;
import app.businesscard5.BusinessCardDeleter;
import app.contacts.di.SyncLocalCallsUseCase;
import app.contacts.copy.CopyContactUseCase;
import app.contacts4.ImportContactsUseCase;
import app.evvato.CsvImportPresenter;
import contacts3.ContactSearchRepository;
import app.context.di.UserStorage;
import app.database.CallDao;
import app.debugtools.DebugDependency;
import app.devicecontacts.DeviceContactRepository;
import app.di.purchases.DebugPurchasesSettings;
import app.di.purchases.PurchaseController;
import app.di.viewmodel.ViewModelProviderFactory;
import app.dialer.ContactActionRouter;
import integrity.check.IntegrityCheckScheduler;
import app.logo.LocalLogoCacher;
import app.logout.LogoutHandler;
import app.messages.usecase.DeleteWorkspaceMessagesUseCase;
import app.inject.services.RingtonePickerNotification;
import app.storage.di.GetShareIntentUseCase;
import app.sms.data.SmsSendTimeRepository;
import stream.updates.StreamUpdatesApi;
import app.upgrade.AppUpgradeHandler;
import app.util2.PhoneFormatter;
import app.workspace.WorkspaceApi;
import app.workspace2.WorkspacePreferences;

import dagger.MembersInjector;

import workspace.WorkspaceRepository;

/**
 * Abstract with no fields, so nothing here keeps a reference to the activity between calls; only
 * the static methods are used.
 */
public abstract class DebugActivityMembersInjector implements MembersInjector<DebugActivity> {
  /**
   * Only five setters have a method name that matches the field they write: this one,
   * injectWorkManager, injectDebugDependency, injectWorkspaceUseCase and injectSharedPreferences.
   * For all the others, go by the parameter type and the field assigned, not the method or
   * parameter name.
   */
  public static void injectViewModelFactory(DebugActivity instance, ViewModelProviderFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Despite the method name, this writes the DeleteWorkspaceMessagesUseCase into
   * deleteWorkspaceMessagesUseCase.
   */
  public static void injectDatabase(DebugActivity instance, DeleteWorkspaceMessagesUseCase database) {
    instance.deleteWorkspaceMessagesUseCase = database;
  }

  /**
   * Writes an ImportContactsUseCase into importContactsUseCase, whatever the method and parameter
   * are called.
   */
  public static void injectTaskRunner(DebugActivity instance, ImportContactsUseCase taskRunner) {
    instance.importContactsUseCase = taskRunner;
  }

  public static void injectMediaStore(DebugActivity instance, GetShareIntentUseCase mediaStore) {
    instance.getShareIntentUseCase = mediaStore;
  }

  public static void injectStatsStore(DebugActivity instance, CopyContactUseCase statsStore) {
    instance.copyContactUseCase = statsStore;
  }

  public static void injectConfig(DebugActivity instance, ContactSearchRepository config) {
    instance.contactSearchRepository = config;
  }

  public static void injectNetworkState(DebugActivity instance, WorkspacePreferences networkState) {
    instance.workspacePreferences = networkState;
  }

  public static void injectNotifications(DebugActivity instance, DeviceContactRepository notifications) {
    instance.deviceContactRepository = notifications;
  }

  /**
   * The CallDao goes into callDao; the clock naming has no effect on what is stored.
   */
  public static void injectClock(DebugActivity instance, CallDao clock) {
    instance.callDao = clock;
  }

  public static void injectSessionStore(DebugActivity instance, SmsSendTimeRepository sessionStore) {
    instance.smsSendTimeRepository = sessionStore;
  }

  public static void injectEventBus(DebugActivity instance, ContactActionRouter eventBus) {
    instance.contactActionRouter = eventBus;
  }

  public static void injectCallRecorder(DebugActivity instance, RingtonePickerNotification callRecorder) {
    instance.ringtonePickerNotification = callRecorder;
  }

  /**
   * This setter, not injectBillingClient, is the one that sets billingManager.
   */
  public static void injectCallState(DebugActivity instance, BillingManager callState) {
    instance.billingManager = callState;
  }

  public static void injectLogger(DebugActivity instance, LocalLogoCacher logger) {
    instance.localLogoCacher = logger;
  }

  public static void injectSmsManager(DebugActivity instance, SyncLocalCallsUseCase smsManager) {
    instance.syncLocalCallsUseCase = smsManager;
  }

  public static void injectRemoteConfig(DebugActivity instance, AccountDeletionGateway remoteConfig) {
    instance.accountDeletionGateway = remoteConfig;
  }

  /**
   * Writes the IntegrityCheckScheduler into integrityCheckScheduler; nothing billing-related is
   * set here.
   */
  public static void injectBillingClient(DebugActivity instance,
      IntegrityCheckScheduler billingClient) {
    instance.integrityCheckScheduler = billingClient;
  }

  public static void injectCrashReporter(DebugActivity instance,
      BoardSyncRepository crashReporter) {
    instance.boardSyncRepository = crashReporter;
  }

  public static void injectSettingsStore(DebugActivity instance, StreamUpdatesApi settingsStore) {
    instance.streamUpdatesApi = settingsStore;
  }

  public static void injectAccountStore(DebugActivity instance, CsvImportPresenter accountStore) {
    instance.csvImportPresenter = accountStore;
  }

  /**
   * Stores a WorkspaceRepository in workspaceRepository; contacts play no part despite the method
   * name.
   */
  public static void injectContactsRepository(DebugActivity instance,
      WorkspaceRepository contactsRepository) {
    instance.workspaceRepository = contactsRepository;
  }

  public static void injectAnalytics(DebugActivity instance, WorkspaceApi analytics) {
    instance.workspaceApi = analytics;
  }

  public static void injectSyncState(DebugActivity instance,
      AppUpgradeHandler syncState) {
    instance.appUpgradeHandler = syncState;
  }

  public static void injectSyncManager(DebugActivity instance,
      AccountDeletionRepository syncManager) {
    instance.accountDeletionRepository = syncManager;
  }

  /**
   * The WorkManager is stored as given, and this setter does not enqueue or schedule any work.
   */
  public static void injectWorkManager(DebugActivity instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

  public static void injectPreferenceStore(DebugActivity instance,
      BusinessCardDeleter preferenceStore) {
    instance.businessCardDeleter = preferenceStore;
  }

  public static void injectUserRepository(DebugActivity instance,
      LogoutHandler userRepository) {
    instance.logoutHandler = userRepository;
  }

  public static void injectFeatureFlags(DebugActivity instance, BackupScheduler featureFlags) {
    instance.backupScheduler = featureFlags;
  }

  public static void injectDebugDependency(DebugActivity instance, DebugDependency debugDependency) {
    instance.debugDependency = debugDependency;
  }

  public static void injectAppScope(DebugActivity instance, PhoneFormatter appScope) {
    instance.phoneFormatter = appScope;
  }

  public static void injectDebugStore(DebugActivity instance, PurchaseController debugStore) {
    instance.purchaseController = debugStore;
  }

  /**
   * A UserStorage ends up in userStorage, while injectAuthManager below sets
   * debugPurchasesSettings.
   */
  public static void injectCallsRepository(DebugActivity instance,
      UserStorage callsRepository) {
    instance.userStorage = callsRepository;
  }

  public static void injectAuthManager(DebugActivity instance,
      DebugPurchasesSettings authManager) {
    instance.debugPurchasesSettings = authManager;
  }

  public static void injectWorkspaceUseCase(DebugActivity instance,
      WorkspaceUseCase workspaceUseCase) {
    instance.workspaceUseCase = workspaceUseCase;
  }

  public static void injectSharedPreferences(DebugActivity instance,
      SharedPreferences sharedPreferences) {
    // The SharedPreferences instance is stored as given; which preferences file it refers to is
    // decided by whatever supplies it.
    instance.sharedPreferences = sharedPreferences;
  }
}
