/*
 * Gathers into one value the objects a caller needs from the dependency graph. These are a Dagger
 * Android DispatchingAndroidInjector for each Android component kind, one injector typed over Any,
 * and a set of app-level managers, repositories, trackers and observers. Every property is a
 * read-only val fixed in the constructor. As a data class, its equals, hashCode, toString, copy
 * and componentN functions cover all of them. Two properties are javax.inject.Provider wrappers,
 * so those objects are obtained only when get() is called, not when this value is built.
 */
package app.di4

import ai.sync.calls.common.helper.ZendeskHelper
import ai.sync.calls.sms.calendar.CalendarActionHandler
import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.BroadcastReceiver
import androidx.fragment.app.Fragment
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import analytics.AppsFlyerTracker
import analytics.EventSink
import analytics.PurchaseTracker
import app.billing2.PurchaseSyncManager
import app.calllog.DefaultIceManager
import app.calls2.CallsStateHandler
import app.config.remote.RemoteConfigManager
import app.context.di.UserStorage
import app.contacts.copy.ContactUsedHandler
import app.contacts.device.ContactExportScheduler
import app.contacts.di.SyncLocalCallsUseCase
import app.devicecontacts.DeviceContactRepository
import app.di.factories.PermissionWatcher
import app.di.purchases.DebugPurchasesSettings
import app.feed.pager.PagerController
import app.fullreport.di.CommonResourcesImpl
import app.login.notification.LoginNotificationHandler
import permission.CallPermissions
import app.preferences.AppStatsCounter
import app.providers.SyncOrchestrator
import app.push.PushTokenManager
import app.sim.SimCardManager
import app.tasksettings.SharedPrefsTaskSortStore
import app.upgrade.AppUpgradeHandler
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import app.locale.config.ConfigurationDispatcher
import app.locale.config.LocaleObserver
import accountsettings2.AccountSettingsView
import javax.inject.Provider
import dagger.android.DispatchingAndroidInjector

/**
 * No parameter has a default, so every dependency must be supplied at construction, and copy is
 * the way to derive a variant with some values replaced. When handed an instance, each dispatching
 * injector looks up the injector factory bound for that instance's runtime class and injects
 * through it, throwing if none is bound. The injector typed on Any accepts objects of any class.
 * Equality compares all properties, so two values are equal only when each pair of dependencies is
 * equal by its own equals.
 */
data class Dependencies(
    val activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>,
    val dialogDispatchingAndroidInjector: DispatchingAndroidInjector<Dialog>,
    val serviceDispatchingAndroidInjector: DispatchingAndroidInjector<Service>,
    val workerDispatchingAndroidInjector: DispatchingAndroidInjector<ListenableWorker>,
    val rxWorkerDispatchingAndroidInjector: DispatchingAndroidInjector<RxWorker>,
    val broadcastDispatchingAndroidInjector: DispatchingAndroidInjector<BroadcastReceiver>,
    val fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>,
    val androidInjector: DispatchingAndroidInjector<Any>,

    val deviceContactRepository: DeviceContactRepository,

    val checkPermissionUseCase: CallPermissions,

    val zendeskHelper: ZendeskHelper,

    val pushTokenManager: PushTokenManager,

    val appsFlyerTracker: Provider<AppsFlyerTracker>,

    val configurationChangedObserver: ConfigurationDispatcher,

    val localeChangedObserver: LocaleObserver,

    val debugSettings: DebugPurchasesSettings,

    val appStatsCounter: AppStatsCounter,

    val onUpgradeLeaderHandler: AppUpgradeHandler,

    val firebaseRemoteConfig: RemoteConfigManager,

    val contactsWatcher: ContactsWatcher,

    val permissionWatcher: PermissionWatcher,

    val callsWatcher: DefaultIceManager,

    val userSettingsRepository: AccountSettingsView,

    val userSettings: UserStorage,

    val analyticsTracker: EventSink,

    val syncUseCase: SyncLocalCallsUseCase,

    val exportContactsManager: ContactExportScheduler,

    val taskSettingsRepository: SharedPrefsTaskSortStore,

    val simultaneousCallsStateHandler: CallsStateHandler,

    val simCardManager: SimCardManager,

    val calendarActionHandler: CalendarActionHandler,

    val syncManager: SyncOrchestrator,

    val workspaceManager: WorkspacePreferences,
    val workspaceStateManager: WorkspaceState,

    val commonResources: CommonResourcesImpl,

    val contactUsedHandler: ContactUsedHandler,

    val restoreState: PagerController,

    val serverBillingManager: PurchaseSyncManager,

    val analyticsRevenueTracker: Provider<PurchaseTracker>,

    val loginNotificationHandler: LoginNotificationHandler,
)
