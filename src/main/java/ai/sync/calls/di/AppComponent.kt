/*
 * Builds the app's object graph in one class. Shared services are lazy properties, made on first
 * read and then kept; per-screen objects are made inside injector lambdas each time an instance
 * asks to be injected. The init blocks only register those lambdas in injectorFactories, keyed by
 * exact class, and androidInjector routes each injection to them. Kotlin runs property
 * initializers and init blocks top to bottom, so the map comes first and plain (non-lazy) vals run
 * during construction. Where two lazies need each other, one of them is passed as a Provider or
 * lambda that reads the other only later.
 */
package ai.sync.calls.di

import ai.sync.calls.tag.detailslist.TagDetailsListActivity
import app.board.export.BoardCsvExporter
import app.board.export.BoardContactConverter
import app.board.export.TaggedBoardContactsLoader
import app.collab.talvimex.CollabTagBoardUseCase
import app.contacts2.ServiceProviderFactory as ContactSorterFactory
import app.injection.AppModuleFactory as TagDetailsListViewModelFactory
import app.injection.BaseActivityMembersInjector as TagDetailsListMembersInjector
import app.injection.ContextStoreFactory
import app.injection.TagDetailsListFragment
import app.storage.di.ContactsExportUseCase
import app.storage.di.GenerateCsvFileUseCase
import app.storage.di.GetShareIntentUseCase
import app.storage.di.AppDatabaseFactory as ContactExportActionFactory
import app.storage.di.CacheStore
import app.sync2.UpdateWorkspaceNameUseCase
import calls.viewmodel.factories.CallSummaryViewModelFactory
import workspace.settings.CallbackInjector
import workspace.settings.ModelFactory as WorkspaceSettingsViewModelFactory
import workspace.settings.ServiceClientFactory as ExportDelegateFactory
import workspace.settings.WorkspaceSettingsFragment
import export.csv.ContactCsvBuilder
import export.csv.CsvFileWriter
import tag.autosave.AutoSaveTagHandler
import tag.autosave.TagAutoSaveController
import ai.sync.calls.phonebook.ExportContactsToPhonebookWorker
import tag.details.TagDetailsListInputFactory
import tag.details.TagDetailsListModule
import usecases.ObserveContactsListUseCase
import ui.search.ContactSearchViewModel
import ui.search.SearchModule
import ui.search.SearchViewModel as TagSearchViewModel
import navigation.OnboardingNavigation
import onboarding.OnboardingFragment
import onboarding.OnboardingViewModelImpl
import onboarding.OnboardingViewModelProvider
import ui.addmenu.MainBottomSheetFragment
import ai.sync.calls.contacts.feature.permission.view.GiveCallLogPermissionView
import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionActivityListItemView
import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionView
import app.inject.permission.CallLogPermissionViewMembersInjector
import app.inject.permission.ContactsPermissionActivityItemMembersInjector
import app.inject.permission.ContactsPermissionViewMembersInjector
import ai.sync.calls.activity.welcome.WelcomeActivity
import app.di.injectors.WelcomeActivityMembersInjector
import app.login.ContactDetailsFactory as LoginViewModelFactory
import app.login.ContactFragmentMembersInjector
import app.login.FragmentNavigatorFactory as MicrosoftAuthLauncherFactory
import app.login.LoginViewModelImpl
import app.login.SettingsFragmentMembersInjector
import app.login.WelcomeFragment
import app.login2.GoogleLoginHandler
import app.login2.MicrosoftLoginHandler
import navigation.BoardColumn
import ai.sync.calls.activity.call.info.BaseContactDetailsActivity
import ai.sync.calls.contact.ContactDetailsFragment
import app.calls.ActionHandlerFactory as CallDisplayMapperFactory
import app.config.ConfigFactory as ContactInfoSourceFactory
import app.contact.details.AdsDelegateFactory as ContactDetailsAdsDelegateFactory
import app.contact.details.AppServiceFactory
import app.contact.details.BaseContactDetailsActivity_MembersInjector
import app.contact.details.ProvideActionsFactory
import app.contact.details.ProvideContactDetailsPresenterFactory
import app.contact.details.ProvideContactDetailsViewFactory
import app.contact.details.ProvideContactLinkChangesFactory
import app.contact.details.ProvideContactTaskListArgsFactory
import app.contact.details.ProvideDetailsFactory
import app.contact.details.ProvideDialogLauncherFactory
import app.contact.details.ProvideNoteListArgsFactory
import app.contact.details.ProvidePermissionsFactory
import app.contactdetails.ContactDetailsFragmentModule
import app.contactdetails.ContactDetailsModule
import app.contactdetails.ContactDetailsPresenterFactory
import callinfo.ScreenMembersInjector
import callinfo.ScreenPresenterFactory
import businesscard.BusinessCardSharePresenter as BusinessCardSendPresenter
import app.businesscard4.SmsShareNavigator
import app.di.billing.ActivitySmsDialogs
import app.nortevex.ContactMeetingStateManager
import app.di.members.ContactInfoListFragment
import app.di.members.ContactInfoListViewModel
import app.di.members.MessageNavigator
import app.fragment.inject.ComponentProviderFactory
import app.fragment.inject.ContactFormModule
import app.fragment.inject.FragmentModule as ContactInfoListFragmentModule
import app.fragment.inject.PresenterModule
import app.fragment.inject.ViewModelModule as ContactInfoListViewModelModule
import app.contact.list.AddressItemDelegate
import app.contact.list.EmailItemDelegate
import app.contact.list.EventItemDelegate
import app.contact.list.FaxContactDelegate
import app.contact.list.LabelItemDelegate
import app.contact.list.LandLineContactDelegate
import app.contact.list.MobileContactDelegate
import app.contact.list.WebAddressContactDelegate
import app.screen.ContactListMeetingsFragment
import app.screen.MeetingListRouter
import app.screen.ObjectFieldInjector
import app.screen.ScreenFactory as ContactMeetingListViewModelFactory
import app.di.fragment.FragmentModule as MeetingsFragmentModule
import app.di.fragment.ScreenFactory as MeetingsViewModelFactory
import app.di.fragment2.CallLogInfoFragment
import app.di.fragment2.CallLogInfoModule as ContactCallLogModule
import app.di.fragment2.CallScreenInjector
import app.di.fragment2.CallSessionProvider as ContactCallLogAdapterFactory
import app.di.fragment2.FragmentPresenterFactory as ContactCallLogPresenterFactory
import app.di.fragment2.FragmentProvider as ContactCallLogFragmentProvider
import app.di.fragment2.ScreenStateFactory as ContactCallLogViewModelFactory
import app.provider.helper.DividerAdapter as CallLogDividerAdapter
import app.contacts.ui.ContactListFragment
import app.contacts.ui.ActivityMembersInjector as ContactListMembersInjector
import app.contacts.ui.AppModuleFactory as ContactsListViewModelFactory
import app.contacts.ui.ContextHelperFactory as ContactListMapperFactory
import app.contacts5.ContactAggregator as ContactListAggregator
import app.contacts5.MainComponentFactory as ContactListAggregatorFactory
import app.contacts5.CompositeFactory as ParallelContactProcessorFactory
import app.contacts5.SessionFactory as ContactItemMapperFactory
import app.contacts5.DefaultFactory as ContactCacheFactory
import app.contacts5.DefaultSingletonFactory as ContactExecutorHolderFactory
import app.contacts5.ServiceFactory as ContactSaverFactory
import app.di.navigation.ComponentFactory as ContactListComponentFactory
import app.di.navigation.RouterProvider as ContactListRouterProvider
import app.di.navigation.FragmentManagerProvider as ContactListFragmentManagerProvider
import app.di.navigation.CompositeDisposableProvider as ContactListDisposableProvider
import app.evvato.CsvImportPresenter
import app.evvato.MatchFieldsFragment
import app.evvato.ConfigFactory as CsvImportViewModelFactory
import app.evvato.ContextFactory as FieldMapperFactory
import app.di.api.FieldsArgsFactory
import app.di.api.ApiServiceFactory as UploadFileResultFactory
import app.inject.data.ContactPickerFragment
import app.inject.data.ContactPickerNavigator
import app.inject.data.TagContactsPresenter
import app.inject.data.ServiceFactory as TagContactsPresenterFactory
import app.inject.data.ServiceMembersInjector as ContactPickerMembersInjector
import app.inject.data.StorageFactory as PickerContactListMapperFactory
import app.search.factory.ContactSearchProcessor
import app.tags.Tag
import app.evvato.RepositoryFactory as CsvFileImporterFactory
import app.evvato.UploadFileMapper
import app.di.providers2.ServiceProviderFactory
import ai.sync.calls.upgrade.OnAppUpgradeBroadcastReceiver
import app.upgrade.AppUpgradeHandler
import app.auth.PackageVersionProvider
import app.backup.BackupScheduler
import app.contacts4.SettingsFactory as RemoveFailedPhonesUseCaseFactory
import app.collab.talvimex.ContactTagBoardUseCase
import app.collab.talvimex.SyncTaskFactory
import app.contacts.device.ConfigurationFactory
import app.contacts.device.ContactExportScheduler
import app.contacts.device.ExportContactsFactory
import app.contacts.device.ExportContactsToPhoneBookUseCaseFactory
import app.contact.tags.ContactTagsUpdater
import app.billing.ContactTagsViewModel
import app.tags.edit.EditTagListStateMapper
import app.tags.edit.TagListViewModelFactory
import ai.sync.calls.tag.edit.EditTagActivity
import ai.sync.calls.tag.editlist.EditTagListActivity
import tagedit.EditTagStateModule
import tagedit.TagViewModelModule
import tags.edit.EditTagListFragment
import tags.edit.EditTagListNavigator
import tags.edit.EditTagListViewModel
import tags.edit.TagItemFactory
import ui.tagedit.EditTagFragment
import app.tagedit.EditTagAdapter
import ui.tags.TagDialogHelper
import ai.sync.calls.aftercall.remind.notification.BootReceiver
import app.di.receivers.BootReceiverMembersInjector
import app.calls2.DefaultICEManager
import app.calls2.FloatingViewController
import app.aftercall2.AfterCallLauncher
import app.di.services2.CallEnder
import app.locale.config.LayoutDirectionObserver
import app.locale.config.ConfigurationDispatcher
import app.locale.config.LocaleObserver
import app.config.remote.RemoteConfigManager
import ai.sync.calls.fcm.CallsFirebaseMessagingService
import ai.sync.calls.callinterceptor.ICEDuringCallService
import ai.sync.calls.callinterceptor.PhoneBroadcastReceiver
import app.fullreport.di2.FloatingViewsHolder
import app.sim.SimCallMonitor
import app.contacts.lookup.ContactLookup
import app.calls.CallInfoProvider
import app.calls.CallInfoUseCase
import app.call.dialog.IncomingCallDialog
import calls.contactinfo.CallInfoViewModel
import app.settings.workers.SettingsUpdater
import app.settings.workers.SettingsSyncUseCase
import app.settings.workers.SettingsMapper
import app.settings.workers.UploadSettingsWorker_MembersInjector
import app.settings.workers.DownloadSettingsWorker_MembersInjector
import app.feed.pager.RestoreFragment
import app.feed.pager.RestoreViewModel
import fragment.viewmodel.ViewModelModule
import app.calls.settings.SettingsNotificationsFragment
import app.calls.settings.SettingsCallsFragment
import app.calls.settings.CallViewMembersInjector
import app.calls.settings.CallDetailMembersInjector
import app.calls.settings.CallDataFactory
import permission.ui.SettingsDrawOnTopDelegate
import calls.viewmodel.factories.TimelineViewModelFactory
import calls.viewmodel.factories.ContactDetailsViewModelFactory
import calls.viewmodel.factories.CallRecordingViewModelFactory
import app.simcard.ServiceFactory as SimCardLoaderFactory
import app.simcard.SimCardStateMapper
import accountsettings.SettingsAccountFragment
import accountsettings.ServiceHandleInjector
import accountsettings.ServiceLocatorFactory
import app.di.calls.AccountSettingsFragment
import app.di.calls.ActivityMembersInjector
import app.di.calls.ReportDataFactory
import app.di.services2.ZendeskHelperFactory
import app.di.sync.NavigationViewModelFactory
import app.notes.navigation.BusinessCardNavigatorImpl
import app.nortevex.ContactMeetingLauncher
import menu.MenuFragment
import menu.SettingsViewModel
import app.debugsettings.DebugSettingsFragment
import app.di.providers2.ApiModule
import app.di.providers2.AuthRetrofitFactory
import app.di.providers2.CoreRetrofitFactory
import app.di.providers2.OkHttpClientFactory
import app.di.providers2.SettingsFactory
import app.logout.factories.LogoutInterceptor
import app.businesscard5.BusinessCardReader
import app.callerid.CallerBlockUseCaseImpl
import app.devicecontacts2.DeviceContactsRepository
import app.assistant.AssistantMessageManager
import app.callback.api.CallbackApi
import app.calls.settings.SettingsMainFragment
import app.calls.settings.CallSessionMembersInjector
import app.ui.navigation.FragmentNavigator
import app.calls.settings.GeneralSettingsFragment
import app.calls.settings.CallMembersInjector
import app.calls.settings.CallRepositoryFactory
import app.calls.settings.GreetingMessageFragment
import app.calls.settings.CallStateMembersInjector
import com.tbruyelle.rxpermissions2.RxPermissions
import app.calls.settings.CallControllerFactory
import assistant.settings.AssistantSettingsFragment
import assistant.settings.AssistantSettingsViewModelImpl
import ai.sync.calls.note.list.NoteListActivity
import ai.sync.calls.note.list.NoteListFragment
import app.notelist.NoteListModule
import app.notes.list.NoteListViewModel
import app.notes.list.NoteListViewModelProvider
import ai.sync.calls.aftercall.message.repository.MessageRepository
import app.di.core.BillingFactory
import app.di.core.CoreMembersInjector
import app.di.core.EditMessagesFragment
import app.di.core.MessagesAdapter
import app.di.core.MessagesViewModel
import app.message2.FragmentFactory
import di.calls.FeatureServiceFactory
import di.calls.ViewModelConfigurator
import message.editor.DefaultMessageEditor
import message.editor.MessageEditor
import ai.sync.calls.menu.settings.account.domain.UpdateAccountNameWorker
import app.sync2.AccountNameSettings
import app.sync2.AccountSyncerFactory
import app.sync2.UpdateAccountNameWorkerMembersInjector
import ai.sync.calls.common.analytics.develop.IntegrityCheckWorker
import integrity.check.IntegrityCheckRunner
import integrity.check.IntegrityCheckScheduler
import integrity.check.IntegrityCheckWorkerInjector
import integrity.check.WorkSchedulerFactory
import account.AccountApi
import ai.sync.calls.calls.sync.RestoreWorker
import app.board.BoardDraggingState
import ai.sync.calls.assistant.IncomingSmsBroadcastReceiver
import ai.sync.calls.task.ui.reminder.ReminderManager
import app.database.ProvideMissedCallDaoFactory
import app.injection.receiver.IncomingSmsBroadcastReceiverMembersInjector
import app.injection.receiver.SmsBusinessCardParser
import app.messages.usecase.AddMessageUseCase
import contact2.ContactRepositoryImpl
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardProxyActivity
import ai.sync.calls.businesscard.feature.share.ShareReceiver
import share.ShareBusinessCardHandlerFactory
import share.ShareBusinessCardProxyActivityMembersInjector
import share.ShareReceiverMembersInjector
import app.board.TagBoardOrderUseCase
import app.sync.CheckOrderUseCase
import ai.sync.calls.syvitec.worker.SyviTecWorker
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase
import app.collab.talvimex2.CollabTagRepository
import app.collab.talvimex2.CollabTagColumnMapper
import app.collab.talvimex2.CollabTagBoardItemMapper
import app.collab.talvimex2.CollabTagBoardMapper
import app.collab.talvimex2.CollabTagBoardMapper2
import app.collab.talvimex2.SessionFactory as WorkspaceBoardResolverFactory
import app.collab.talvimex2.TagBoardRepositoryImpl
import app.contact.details.ActiveContactLink
import app.contacts.mapping.ContactMapper
import app.workspace2.WorkspaceControllerFactory
import app.workspace2.WorkspaceSourceFactory
import app.workspace2.WorkspaceSwitcher
import app.workspace2.WorkspaceUseCaseFactory
import app.providers.RepositoryRouter
import app.sync.ServerUpdatesObserver
import app.sync.ServerUpdatesSyncUseCase
import app.sync.storage.ControllerFactory
import app.sync.storage.EntityRecordMapper
import app.sync.storage.WorkspaceViewModelFactory
import app.sync.storage.StoreFactory
import app.sync.storage.NoteItemMapper
import app.sync.storage.ObserverFactory as ColumnStorageFactory
import app.sync.storage.ProcessorFactory as ItemStorageFactory
import app.sync.storage.InteractorFactory as BoardOrderStorageFactory
import app.sync.storage.UseCaseFactory as CallStorageFactory
import app.sync.storage.RepositoryFactory as CustomFieldValueStorageFactory
import app.sync.storage.TagBoardColumnMapper as ColumnStorageMapper
import app.sync.storage.TagBoardItemMapper as ItemStorageMapper
import app.sync.storage.BoardMapper
import app.sync.storage.MapperFactory as CallStorageMapperFactory
import app.calls.mapper.CallEntityMapper
import app.sync.storage.CustomFieldMapper as CustomFieldValueStorageMapper
import app.factory.CustomFieldValueMapper as CustomFieldValueDcMapper
import app.sync4.SyncEntityType
import app.updates.PersonalUpdateToken
import app.updates.PersonalUpdatesDelegate
import app.updates.UpdatesDelegateProvider
import app.updates.WorkspaceUpdatesDelegate
import stream.updates.StreamUpdatesApi
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import app.inject.viewmodel.MainActivityInjector
import app.inject.viewmodel.MainFragment
import app.inject.viewmodel.ScreenInjector
import app.inject.viewmodel.DrawerController
import app.di5.MainActivityModule
import app.di5.ActivityFragmentFactory
import app.di5.BindingFactory
import app.di5.NavigationModuleFactory
import app.di5.ServiceModuleFactory
import app.di5.ViewModelFactory as MainViewModelFactory
import app.content2.DialerViewModel
import app.alvivio.LaunchCounters
import app.alvivio.PrimaryClientFactory
import app.alvivio.SecondaryClientFactory
import app.calls.contact.RepositoryFactory as ContactInfoBuilderFactory
import app.calls.contact.HelperFactory as ContactPhoneLinkerFactory
import app.calls.contact.ServiceFactory as ContactInfoFetcherFactory
import app.calls.contact.GatewayFactory as ContactRemoverFactory
import selectedphone.SelectedPhoneDaoFactory
import app.di.billing.PurchaseFactory as SendSmsPresenterFactory
import contacts3.SmsAssistantReceiver
import app.injection.receiver.SmsScheduler
import app.injection.receiver.AssistantFactory as SmsSchedulerFactory
import app.sms.data.SmsSendTimeRepository
import ai.sync.calls.billing.BillingDependencies
import app.di.helpers.FilterState
import app.login.ActivityPresenterFactory as GoogleSignInHelperFactory
import app.preferences.PreferenceStoreFactory as AppStatsCounterFactory
import app.preferences.RateUsChecker
import permission.PermissionFragment
import app.task.list.TaskListFragment
import app.providers2.ProviderModule as TaskListModule
import app.tasklist.TaskListViewModel
import app.tasks.list.TaskListAdapter
import app.task.navigation.TaskListNavigation
import app.task.di.ContactDetailsRepositoryImpl
import router.TaskRouter
import app.di.android.TagListFragment
import app.di.android.FragmentMembersInjector as TagListFragmentInjector
import app.di.android.ScreenFactory as TagListViewModelFactory2
import app.di.android.TagNavigator
import app.di.android.TagItemFactory as TagListItemFactory
import app.model.provider.EntityClassProvider as TagListViewModelBinder
import app.feed.di.CallFeedFragment
import app.feed.di.FeedComponentMembersInjector
import app.feed.di.FeedViewModelFactory
import app.di.feed.FeedPresenterFactory
import app.di.feed.FeedViewModelProvider
import app.businesscard.navigation.CallScreenNavigatorImpl
import app.nortevex.FragmentRouterFactory as ContactMeetingLauncherFactory
import app.di.billing.FragmentFactory as FragmentSmsNavigatorFactory
import app.businesscard4.FragmentInjectorFactory as CardShareNavigatorFactory
import app.businesscard4.FullReportViewModelFactory as BusinessCardSharePresenterFactory
import app.businesscard6.BusinessCardNavigationHandler
import app.calls2.CallsStateHandler
import app.contacts5.ContactNameFetcher
import app.injection.sync.PresenterFactory as CallPagingSourceFactory
import app.tasks.list.TaskViewStateMapper
import app.di.context.DueDateFormatter
import app.calllog.AppContextFactory as CallLogRepositoryFactory
import app.di.billing.SendMessageController
import permission.ui.PermissionDelegate
import permission.ui.CallScreeningRole
import permission.ui.DrawOnTopPermissionDelegate
import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity
import ai.sync.calls.businesscard.feature.openinghours.OpeningsHoursFragment
import app.businesscard.OpeningHoursPresenter
import app.businesscard.OpeningsHoursFragmentInjector
import app.injector.openinghours.OpeningsHoursFragmentModule
import app.injector.openinghours.OpeningsHoursPresenterFactory
import app.context.di.UserPreferences
import app.context.di.UserStorage
import ai.sync.calls.calls.data.AppDatabase
import app.database.AppDatabaseFactory
import app.database.ProvideReminderDaoFactory
import app.database.DatabaseModule
import app.businesscard2.BusinessCardApi
import app.businesscard2.BusinessCardMessageApi
import app.businesscard3.BusinessCardRepositoryImpl
import app.businesscard4.ConfigurableFactory as BusinessCardImageUploaderFactory
import app.businesscard5.SyncComponentFactory as BusinessCardSaverFactory
import app.businesscard.sync.BusinessCardMessageSync
import ai.sync.calls.businesscard.feature.businessdetails.BusinessDetailsActivity
import ai.sync.calls.businesscard.feature.businessdetails.BusinessDetailsFragment
import ai.sync.calls.businesscard.feature.searchaddress.SearchAddressActivity
import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewActivity
import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewFragment
import app.businesscard.inject.ActivityInjectorModule as BusinessCardPreviewArgsFactory
import app.businesscard.inject.BusinessCardPreviewFactory
import app.businesscard.inject.FragmentInjectorModule as BusinessCardPreviewResultFactory
import app.core.providers.ServiceFactory as BusinessCardPreviewViewModelFactory
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import app.activity.CameraImageFragment
import app.activity.ActivityMembersInjector as CameraImageFragmentInjector
import app.businesscard.edit.BusinessCardProviderFactory as EditBusinessCardImageListenerFactory
import app.businesscard.edit.EditBusinessCardActivityFactory as EditBusinessCardNavigatorFactory
import app.businesscard.edit.EditBusinessCardDelegate
import app.businesscard.edit2.PhoneTypeSelectorAdapter
import app.businesscard.editfield.BusinessDescriptionDelegate
import app.businesscard.editfield.BusinessNameDelegate
import app.businesscard.editfield.FullNameDelegate
import app.businesscard.editfield.JobTitleDelegate
import app.businesscard.editfield.ShowWhatsAppItemDelegate
import app.businesscard.editfield.WebsiteDelegate
import app.businesscard.editstate.BusinessCardMembersInjector as EditBusinessCardFragmentInjector
import app.businesscard.editstate.EditBusinessCardFragment
import editfield.AddressFieldAdapter
import editfield.EmailFieldAdapter
import editfield.SmsMessageFieldAdapter
import editfield.SocialProfileFieldAdapter
import editfield.WebsiteFieldAdapter
import ui.businesscard.AddLogoAdapter
import ui.businesscard.DividerAdapter
import ui.businesscard.LanguageAdapter
import ui.businesscard.OpeningHoursDelegate
import ui.businesscard.SectionDividerDelegate
import ui.businesscard.ThemeColorDelegate
import app.promotion.businesscard.BusinessCardPromotionFragment
import app.di.activity2.BusinessCardPromotionFragment as BusinessCardSecondPromotionFragment
import app.di.activity2.ActivityInjector
import ai.sync.calls.menu.faq.FAQActivity
import ai.sync.fullreport.common.di.DataListFragmentModule
import ai.sync.fullreport.common.di.DataListFragmentModule_ProvideDataAdapterFactory
import ai.sync.fullreport.common.di.FundingHistoryFullFragmentModule
import ai.sync.fullreport.common.di.FundingHistoryFullFragmentModule_ProvideDataAdapterFactory
import ai.sync.fullreport.common.ui.DataListFragment
import ai.sync.fullreport.common.ui.FullReportItemClickHandler
import ai.sync.fullreport.common.ui.funding_history_full.FundingHistoryFullFragment
import app.faq.injection.FAQActivityMembersInjector
import search.AdapterFactory as ContactSearchAdapterFactory
import search.FragmentPresenterFactory as ContactSearchViewModelBinder
import search.SearchBase
import search.SearchFactory as ContactSearchViewModelFactory
import search.SearchViewModelProvider as ContactSearchModule
import search.SectionFactory as ContactSearchSelectionFactory
import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity
import app.businesscard.search.ContactItemMapper
import app.businesscard.search.SearchContactActivityMembersInjector
import app.businesscard.search.SearchViewModelFactory as CardSearchViewModelFactory
import app.injection.searchcontact.SearchContactModule
import app.injection.searchcontact.SearchViewFactory as CardSearchViewFactory
import contactsearch.adapter.ContactSearchItemDelegate
import app.sms.SendSmsInputDialogFragment
import ai.sync.calls.sms.calendar.LeaderReceiver
import app.sms.messages.CalendarActionHandlerFactory
import app.sms.messages.CalendarCommandManagerFactory
import app.sms.messages.LeaderReceiverMembersInjector
import ai.sync.calls.businesscard.feature.view.BusinessCardViewActivity
import ai.sync.calls.businesscard.feature.view.BusinessCardViewFragment
import businesscard.view.BusinessCardViewPresenter
import businesscard.view2.BusinessCardViewActivityFactory
import businesscard.view2.BusinessCardViewFragmentFactory
import businesscard.view2.BusinessCardViewModule
import ai.sync.calls.businesscard.domain.card.UpdateNumbersWorker
import app.businesscard5.BusinessCardNumberUpdater
import app.businesscard5.UpdateNumbersWorkerInjector
import app.businesscard.provider.SearchAddressModule
import app.places.PlacesRepository
import app.search.address.PredictionMapper
import app.search.address.SearchAddressViewModelImpl
import com.google.android.libraries.places.api.Places
import places.adapters.BusinessCardSuggestionAddressAdapter
import places.adapters.NearbyPlacesAdapter
import places.adapters.PoweredByGoogleAdapter
import places.adapters.SectionDividerAdapter
import app.businessdetails.BusinessDetailsFactory
import app.businesscard.injection.BusinessDetailsViewModel
import app.businesscard5.EventProcessorFactory as BusinessCardReaderFactory
import app.businesscard5.ConfigComponentFactory as BusinessCardUploaderFactory
import app.businesscard4.ContextBoundFactory as BusinessCardSlugCheckerFactory
import app.context.di.ContextFactory as AppPreferencesFactory
import syvifen.AnalyticsTrackerFactory as ProfileRepositoryFactory
import app.businesscard.editstate.BusinessCardFactory
import app.businesscard.editstate.BusinessCardViewFactory
import app.businesscard.editstate.EditCardViewModel
import app.database.ProvideBusinessCardDaoFactory
import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageActivity
import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment
import app.smsmessage.SmsMessageDependencies
import app.smsmessage.SmsMessageFragmentProvider
import app.smsmessage.SmsMessagePresenterFactory
import di.sms.SmsMessageFragmentMembersInjector
import di.sms.SmsMessageViewModel
import app.database.ProvideBusinessCardMessageDaoFactory
import app.upload.AmazonImageUploader
import app.upload.AmazonUploadApi
import app.upload.ImageSizeReducer
import app.reminder.dao.ReminderDao
import app.colorpicker.ColorPickerFragment
import app.colorpicker.ColorPickerModule
import app.colorpicker.ControllerFactory as ColorPickerViewModelFactory
import app.colorpicker.FieldInjector as ColorPickerFragmentInjector
import app.colorpicker.ManagerFactory as ColorPickerContractFactory
import app.colorpicker.ProviderFactory as ColorPickerArgumentsFactory
import app.colorpicker.ServiceFactory as ColorPickerDialogFactory
import app.tasklist.TaskAction
import app.tasksettings.SharedPrefsTaskSortStore
import analytics.TrackEventListener
import androidx.work.WorkManager
import app.injection.receiver.SmsStatusTrackerFactory
import app.injection.receiver.SmsStatusTracker
import app.push.PushTokenManager
import app.push.PushTokenWorkerMembersInjector
import ai.sync.calls.fcm.worker.PushTokenWorker
import app.account4.PushTokenApi
import app.assistant2.DisableCallerRepository
import retrofit2.Retrofit
import app.push.WorkManagerFactory
import app.sms.status.SmsDeliveryStatusObserver
import app.simcard.SimCardSelectionDialog
import app.simcard.SimCardSelectionDialogMembersInjector
import app.util2.PhoneFormatter
import app.account2.GsonFactory
import app.contacts.dao.ContactRepository
import app.calls.dao.CallRepositoryImpl
import app.calls.mapper.ContextBoundFactory as CallContactMapperFactory
import app.calls.mapper.SessionFactory as CallInfoMapperFactory
import ai.sync.calls.calls.info.log.full.CallLogActivity
import ai.sync.calls.calls.info.log.full.FullCallLogInfoFragment
import app.calllog.info.CallLogInfoModule
import app.calllog.list.CallLogDividerDelegate
import app.calllog.list.CallLogInfoFactory
import app.calllog.list.FullCallLogInfoFragmentMembersInjector
import app.calls.history.CallHistoryRepositoryImpl
import app.provider.helper.FullCallLogAdapter
import app.util2.RelativeDateFormatter
import app.database.CallDao
import app.database.ProvideCallDaoFactory
import app.contacts.mapping.ContactEntityProvider
import app.contacts.mapping.ExtendedConverterProvider
import com.google.gson.Gson
import app.contacts.dao.LocalContactRepositoryFactory
import ai.sync.calls.common.data.contacts.local.LocalContactRepository
import androidx.preference.PreferenceManager
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceStoreFactory
import com.f2prateek.rx.preferences2.RxSharedPreferences
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import ai.sync.calls.callinterceptor.UnblockCallerBroadcastReceiver
import ai.sync.calls.ads.AdsManager
import ai.sync.calls.ads.AdsPrefsHelper
import ai.sync.calls.ads.ComponentsCreator
import ai.sync.calls.billing.SubscriptionBillingManager
import app.consent.ConsentManager
import ai.sync.purchases.workers.RefreshPurchasesWorker
import ai.sync.purchases.workers.ReportPurchasesWorker
import analytics.AnalyticsTracker
import analytics.AmplitudeTracker
import app.sync.presenter.NotificationsInteractor
import app.di.data.NotificationsRepository
import app.account2.ActivityTracker
import app.login.notification.LoginNotificationHandler
import ai.sync.calls.welcome.login.notification.LoginNotificationBroadcastReceiver
import app.util2.AlarmScheduler
import app.login.notification.LoginNotificationCounter
import app.account.LogoutUseCaseFactory
import app.inject.viewmodel.LocaleManager
import app.account3.DeleteAccountFragment
import app.account3.NotificationMembersInjector
import app.account3.NotificationFactory
import app.account.AccountDeletionRepository
import analytics.AppsFlyerTracker
import analytics.EventCounter
import analytics.FirebaseAnalyticsTracker
import analytics.PreferencesServiceFactory
import app.billing2.BillingManager
import app.billing2.PurchaseSyncManager
import app.billing2.PurchasesMapper
import app.context.di.AppPreferences
import app.database.ProvideTaskDaoFactory
import app.database.ProvideTokenDaoFactory
import app.database.ProvideWorkspaceDaoFactory
import app.di.purchases.BillingModule
import app.di.purchases.DebugPurchasesSettings
import app.di.purchases.ManagerFactory as ServerBillingRepositoryFactory
import app.di.purchases.PreferencesFactory as PurchaseControllerFactory
import app.di.purchases.PurchaseController
import app.di.purchases.PurchasesApi
import app.di.purchases.PurchaseStoreFactory
import app.di.purchases.StringListFactory
import app.di.workers.RefreshPurchasesWorkerInjector
import app.di.workers.ReportPurchasesWorkerInjector
import app.purchase.ui.PurchaseFragment
import app.purchase.ui.PurchaseFragmentViewModelBinder
import app.purchase.ui.SubscriptionViewMapper
import app.purchase.ui.SubscriptionViewModel
import app.task.model.TaskMapper
import app.task.model.TaskRepository
import app.workspace.WorkspaceApi
import app.workspace2.WorkspaceState
import permission.PermissionChecker
import ai.sync.calls.callinterceptor.callscreeningservice.CallsAiCallScreeningService
import ai.sync.calls.task.ui.reminder.ReminderNotification
import app.callerid.BusinessCardNotification
import app.callerid.PrimaryCacheFactory as BusinessCardSenderFactory
import app.missedcall.BusinessCardPushSender
import app.calls2.CallStateStore
import app.di.data.SystemNotificationManager
import ai.sync.calls.task.note.TaskNoteActivity
import app.tasknote.TaskNoteBinder
import app.task.NoteStore
import app.task.NoArgFactory as InMemoryNoteStoreFactory
import app.di.services.ServiceBundleFactory as ExistingTaskNoteViewModelFactory
import app.di.services.PairServiceFactory as NewTaskNoteViewModelFactory
import app.di.helpers.GoogleAuthUseCase
import app.di.helpers.MicrosoftAuthUseCase
import app.di.helpers.HelperFactory as GoogleAuthUseCaseFactory
import app.di.helpers.ServiceFactory as MicrosoftAuthUseCaseFactory
import app.auth.AuthRepository
import app.calls.sync.SyviTecWorkerInjector
import app.sync.storage.SyncManagerFactory as TasksStorageFactory
import app.sync.storage.ContactStorageRepository
import app.sync.storage.DispatcherFactory as ContactStorageMapperFactory
import app.sync.storage.ManagerFactory as NotificationsStorageFactory
import app.sync.storage.SessionFactory as CustomFieldStorageFactory
import app.sync.storage.AnalyticsFactory as EntityFieldMapperFactory
import app.factory.CustomFieldDcMapper
import app.customfield.data.CustomFieldStoreImpl
import task.data.TaskLocalRepository
import app.calls.di2.SaveContactsUseCase
import app.calls.di2.SaveCallerInfoUseCase
import app.devicecontacts3.DeviceContactsSyncer
import contacts3.ProfileServiceFactory as RemoveContactUseCaseFactory
import app.injection.sync.ResultFactory as CallSyncFacadeFactory
import app.contacts.copy.ContactUseCase
import app.contacts.copy.LoaderFactory as ContactUseCaseFactory
import app.contacts.copy.ClientFactory as CopyContactUseCaseFactory
import app.contacts.copy.CacheFactory as ContactCopyServiceFactory
import app.task.TaskManagerImpl
import app.task.ReminderFactory as TaskManagerFactory
import app.feed.pager.PagerController
import app.feed.pager.RestoreStateHolder
import contacts3.PersonEnrichmentFactory as RelatedContactEntitiesRemoverFactory
import contacts3.DatabaseBackedFactory as ContactDataCleanerFactory
import app.logo.LogoCacheCleaner
import app.providers.NetworkSyncCoordinator
import app.providers.SyncOrchestrator
import app.providers.DependencyFactory
import app.di.sync2.RepositoryMapFactory
import app.talvimex.TagBoardApi
import app.sync.notes.ContactNoteApi
import app.contacts.remote.ContactApi
import app.di.data.NotificationsApi
import app.factory.CustomFieldValuesApi
import app.calls.mapper.CallBodyMapper
import app.calls.di2.ContactMapper as CallerContactMapper2
import app.calls.di2.ContactsShortInfoLoader
import app.calls.di2.GetContactsShortInfoUseCase
import app.contacts.sync.SessionFactory as TagBoardColumnNetworkRepositoryFactory
import app.contacts.sync.RegistryFactory as TagBoardColumnNetworkMapperFactory
import app.contacts.sync.ControllerFactory as TagBoardItemNetworkRepositoryFactory
import app.contacts.sync.CacheFactory as TagBoardItemNetworkMapperFactory
import app.contacts.sync.ChannelFactory as TagBoardOrderNetworkRepositoryFactory
import app.contacts.sync.DefaultsFactory as TagBoardOrderNetworkMapperFactory
import app.contacts.sync.StoreFactory as ContactNoteNetworkRepositoryFactory
import app.contacts.sync.EmptyProviderFactory as NoteNetworkMapperFactory
import app.contacts.sync.CoordinatorFactory as ContactNetworkRepositoryFactory
import app.contacts.sync.LoaderFactory as ContactDtoMapperFactory
import app.contacts.sync.ScopeFactory as CallNetworkRepositoryFactory
import app.contacts.sync.ClientFactory as RemoteCallAdapterFactory
import app.contacts.sync.PairedFactory as NotificationNetworkRepositoryFactory
import app.contacts.sync.RouterFactory as WorkspaceNetworkRepositoryFactory
import app.contacts.sync.ServiceClientFactory as TaskNetworkRepositoryFactory
import app.contacts.sync.ProbeFactory as CustomFieldNetworkRepositoryFactory
import app.contacts.sync.ViewModelFactory as CustomFieldValueNetworkRepositoryFactory
import app.contacts.sync.ConfigFactory as CustomFieldValueNetworkMapperFactory
import app.logout.LogoutHandler
import app.logout.SyncErrorRouter
import app.logout.SyncEntityErrorHandler
import app.sync.AllClientChangesSyncUseCase
import app.sync.ClearUserDataHandler
import app.di.data.ManagerFactory as SystemNotificationManagerFactory
import app.sync.presenter.PresenterFactory as NotificationsInteractorFactory
import app.di.data.ClickReceiverMembersInjector
import ai.sync.calls.notifications_history.data.OnClickBroadcastReceiver
import app.di.telecom.CallScreeningServiceInjector
import app.inject.services.PermissionAwareNotifier
import app.inject.services.RingtonePickerNotification
import app.inject.services.ServiceFactory as BlockNotificationHelperFactory
import app.login.notification.LoginNotificationPresenter
import app.logout.ErrorNotifier
import app.notifications3.NotificationIntentCreator
import app.di.ui2.ActivityProvider
import app.di.ui2.ComponentProvider
import app.di.ui2.ContextBoundProvider
import app.di.ui2.FieldInjector
import app.di.ui2.ServiceProvider
import app.di.ui2.SimCardPickerFactory
import app.di.ui2.SimCardPickerFragment
import app.di.ui2.TypedProvider
import ai.sync.calls.common.helper.SendRateUsFeedbackWorker_MembersInjector
import ai.sync.calls.common.helper.ZendeskHelper
import app.di.zendesk.FeedbackViewModelFactory
import app.di.zendesk.SendFeedbackFragment
import app.di.zendesk.ZendeskFactory
import app.preferences.PreferenceStoreMembersInjector
import app.preferences.RateUsDialogFragment
import app.sms.SendSmsDialog
import ai.sync.calls.dialer.feature.dialpad.DialpadActivity
import app.calls.search.ConfigProviderFactory
import app.calls.search.SearchProviderFactory
import app.calls.search.SearchWithSettingsProviderFactory
import app.calls.search.StoreProviderFactory
import app.dialpad.ui.DialerEngineFactory
import app.dialpad.ui.DialerRepositoryFactory
import app.dialpad.ui.DialerViewModelFactory
import app.dialpad.ui.DialpadComponentFactory
import app.dialpad.ui.DialpadSuggestionsModule
import dialer.ui.DialerFragment
import dialer.ui.DialpadItemMapper
import dialer.ui.HostMembersInjector
import dialer.ui.HostPresenterFactory
import ia.AddToContactDelegate
import ia.ContextualSuggestedContactDelegate
import ia.DialpadSuggestedHeaderDelegate
import app.notifications3.NotificationsRouter
import app.notifications.NotificationsRepositoryImpl
import app.notifications2.NotificationsFragment
import viewmodel.PersonDetailsViewModelBinding
import app.task.di.AppTaskModule
import app.contacts4.ImportContactsUseCase
import app.contacts4.CallRepositoryFactory as DeviceContactImporterFactory
import app.contacts4.ClientFactory as AnchorIntegrityCheckerFactory
import app.contacts4.DataSourceFactory as DuplicateContactCheckerFactory
import app.contacts4.DatabaseFactory as ImportContactsUseCaseFactory
import app.contacts4.ManagerFactory as CheckExtendedDataIntegrityFactory
import app.contacts4.PreferencesFactory as DeviceContactsHashStoreFactory
import app.contacts4.RepositoryFactory as ContactInfoLoaderFactory
import app.contacts4.SingletonFactory as ExecutorHolderFactory
import app.contacts5.ClientFactory as DisabledContactFilterFactory
import app.di4.ContactsWatcher
import ai.sync.calls.search.base.domain.ContactSearchApi
import ai.sync.calls.activity.note.NoteActivity
import ai.sync.calls.activity.about.AboutActivity
import ai.sync.calls.billing.network.UpgradeSubscriptionsWorker
import ai.sync.calls.stream.addressbook.ContactEmptyIntegrityFixWorker
import app.contacts4.ContactWorkerMembersInjector
import app.di.worker.UpgradeSubscriptionsWorkerMembersInjector
import app.di.worker.WorkspaceLoader
import about.AboutModule
import about.DelegateAdapterFactory
import app.about.AboutBackupDelegate
import app.about.AboutPolicyDelegate
import app.about.AboutTermDelegate
import app.content.NoteEditViewModel
import app.note.NoteModule
import ai.sync.calls.note.NoteFragment
import app.search.ContactSearchMapper
import ai.sync.calls.search.base.domain.FuzzyContactSearchUseCase
import ai.sync.calls.search.base.domain.SearchUseCase_Factory
import app.contacts.mapping.CallerContactMapper
import app.contacts3.ContactDisplayFormatter
import app.di.caller.CallersApi
import app.di.caller.RemoteCallerInfoRepositoryFactory
import app.di.context.ContextProviderFactory as DueDateFormatterFactory
import app.notes.mapping.NoteMapper
import app.search.QueryHolder
import app.search.SearchComponentFactory
import app.search2.SearchRepositoryImpl
import app.di.ContactNoteUseCase
import app.di.database.CallsSourceFactory as PersonalNoteServiceFactory
import app.di.database.ContactNoteMapper
import app.di.database.DatabaseFactory as ContactNoteServiceFactory
import app.di.database.PersonalNoteService
import app.di.ui.PersonalNoteSource
import app.di.ui.ServiceFactory as PersonalNoteSourceFactory
import ai.sync.calls.report.OrganizationRepository
import ai.sync.fullreport.common.ui.FullReportItemClickHandler_Factory
import ai.sync.fullreport.common.ui.router.ShowImageRouter
import ai.sync.fullreport.common.ui.router.ShowOrganizationRouter
import ai.sync.fullreport.organization.di.OrganizationDetailsFragmentModule
import ai.sync.fullreport.organization.organization_details.OrganizationDetailsFragment
import ai.sync.fullreport.organization.organization_details.OrganizationDetailsViewModel
import ai.sync.fullreport.organization.usecase.OrganizationDetailsUseCase
import ai.sync.fullreport.person_details.abstractions.ShowAllRouter
import ai.sync.fullreport.person_details.PersonDetailsFragment
import ai.sync.fullreport.person_details.PersonDetailsViewModel
import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository
import ai.sync.fullreport.person_details.di.PersonDetailsFragmentModule
import ai.sync.fullreport.person_details.entities.responce.ResponseToPersonMapper
import ai.sync.fullreport.person_details.usecase.PersonDetailsUseCase
import app.auth.ReportFormatter
import app.contacts.WrapperFactory as ContactLoaderFactory
import app.contacts.ProviderFactory as DeviceContactMapperFactory
import app.contacts.copy.ContactAggregator
import app.contacts.device.CombinedContextFactory as GroupsSyncUseCaseFactory
import app.contacts.device.ContextDependencyFactory as ContactOperationsBuilderFactory
import app.contacts.device.ContextHolderFactory as GetAllGroupsUseCaseFactory
import app.contacts.device.InsertContactUseCaseFactory
import app.contacts.di.ContactsFactory as SyncLocalCallsUseCaseFactory
import app.contacts.di.SyncLocalCallsUseCase
import app.sim.SimCardManager
import app.simcard.SimCardStorage
import app.settings.workers.SettingsStorageImpl
import app.calllog.merge.SyncConverter
import app.calllog.merge.ContactCallMerger
import app.calllog.merge.CallerContactsConverter
import app.provider.service.CallApi
import app.sync.usecase.DeviceCallsSyncUseCase
import app.sync.usecase.SaveCallersInfoUseCase
import app.sync.usecase.CallsExistChecker
import app.sync.usecase.NotSyncedCallsSaver
import app.sync.usecase.SyncLocalCallsUseCase as CallerContactsResolver
import app.calllog.AppContextFactory
import app.calls.di2.LocalCallsRepositoryFactory
import app.calls.di2.CallersInfoUseCaseFactory
import app.calls.di2.ContactFactory
import app.calls.di2.DataServiceFactory
import app.calllog.sync.CompletableDelegate
import app.calllog.sync.ViewModelFactory as SyncLastCallsOnBoardFactory
import app.calls.sync.SyncWorkerFactory
import io.reactivex.schedulers.Schedulers
import app.contacts.disable.DisabledLookupKeyRepositoryFactory
import app.contacts.meetings.MeetingsContactDaoFactory as HasMeetingsRepositoryFactory
import app.customfield.data.CustomFieldInfoMapper
import app.customfield.data.CustomFieldMapper
import app.customfield.data.CustomFieldRepositoryImpl
import app.devicecontacts.DeviceContactRepository
import app.devicecontacts2.ContactSyncFactory as DeviceContactsRepositoryFactory
import app.devicecontacts2.EmptyFactory as SearchExecutorHolderFactory
import app.devicecontacts2.StorageFactory as ContactMatcherFactory
import app.fullreport.di.CachedEnrichmentFactory as PersonEnrichmentRepositoryFactory
import app.report.factory.GetCachedEnrichmentUseCaseFactory
import app.report.factory.ReportEnricherFactory as EnrichmentSyncServiceFactory
import app.report.factory.ReportSyncFactory as PersonEnrichmentRepositoryLoaderFactory
import app.syvitec.requests.ContextAnalyticsFactory as GlobalSyncRequestManagerFactory
import app.util2.DateFormatter
import contact2.SessionFactory as ContactRepositoryImplFactory
import app.fullreport.di.FullReportAnalyticsHelper
import app.fullreport.di.FullReportModule
import app.fullreport.di2.AdsDelegateFactory
import app.purchase.ui.PurchaseRouter
import ai.sync.fullreport.person_details.router.ShowPersonRouter
import app.account2.JsonConverter
import app.di.purchases.BillingManagerFactory
import app.fullreport.di.CommonResourcesImpl
import app.fullreport.di.OrganizationRepositoryFactory
import app.fullreport.di.TimeProviderImpl
import enrichment.api.EnrichmentApi
import workspace.SubscriptionMapper
import workspace.WorkspaceMapper
import workspace.WorkspaceRepository
import app.factory.provide.BusinessCardMessageFragment
import app.factory.provide.BusinessCardMessageViewModel
import app.businesscard.cardmessage.CardMessageViewModelFactory
import app.businesscard.cardmessage.CardMessageProvider
import ai.sync.calls.businesscard.feature.cardmessage.CardMessageActivity
import app.businesscard3.BusinessCardMessageRepositoryImpl
import app.messages.usecase.GetMessageUseCase
import app.messages.usecase.RemoveMessagesUseCase
import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.contact.collab.ContactListProvider
import app.tags.TagLimiter
import app.zalnotor.TaskRelationPickerViewModel
import taskrelation.TaskRelationFragment
import usecase.CallerInfoUseCase
import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionListItemView
import ai.sync.calls.contacts.feature.permission.view.GiveNotificationsPermissionView
import app.calllog.DefaultIceManager
import app.di.factories.PermissionWatcher
import app.inject.permission.ContactsPermissionItemMembersInjector
import app.inject.permission.NotificationsPermissionViewMembersInjector
import permissionrequest.PermissionRequester
import ai.sync.calls.search.base.SearchFragment
import alnetia.CallViewModel
import alnetia.SuggestionStateFactory
import androidx.fragment.app.FragmentActivity
import app.dialer.ContactActionRouter
import app.search.SearchFragmentInjector
import app.search.SearchFragmentModule
import app.search.SearchViewModel
import di.billing.NoteNavigator
import di.billing.TaskNavigator
import search2.SearchContactAdapter
import search2.SearchNoteAdapter
import search2.SearchTaskAdapter
import ui.search.actions.FragmentSearchResultActions
import ui.search.actions.SearchFragmentActions
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import ai.sync.calls.businesscard.feature.contactdetails.ContactMessageListFragment
import ai.sync.calls.businesscard.feature.contactmessagelist.MessageListActivity
import app.businesscard3.BusinessCardMessageRepository
import app.contact.details.ContactDetailsActivityModule
import app.injection.contactdetails.ContactDetailsFactory as ContactMessageListViewModelFactory
import app.injection.contactdetails.ContactMessageListMembersInjector
import app.injection.contactdetails.DefaultFactory as ContactMessageMapperFactory
import app.injection.contactdetails.FragmentContactMessageNavigator
import app.messages.usecase.ClearContactMessagesUseCase
import contact.ContactMessageDelegate
import contactlink.ContactLinkStateFactory
import contactlink.MessageListPresenterFactory
import contactlink.MessageListViewModelFactory
import contactmessage.di.ContactMessageModule
import androidx.appcompat.app.AppCompatActivity
import app.contacts.block.DisabledContactsFragment
import app.contacts.block.DisabledContactsFragmentMembersInjector
import app.contacts.block.DisabledContactsModule
import ai.sync.calls.common.backup.BackupWorker
import app.backup.BackupManagerFactory
import app.backup.BackupStorageFactory
import app.backup.BackupWorkerMembersInjector
import app.di.providers2.PhoneNumberFactory
import app.pelvimex.AutomaticMessagesFragment
import app.pelvimex.AutomaticMessagesViewModel
import calls.viewmodel.factories.DialerViewModelFactory as AutomaticMessagesViewModelFactory
import app.di.facade.BlockListAdapterFactory
import app.di.facade.BlockListFragment
import app.di.facade.BlockListViewModel
import app.di.facade.BlockedUserDelegate
import app.di.facade.FacadeMembersInjector
import app.di.facade.FacadeProvider
import app.di.facade.UseCaseFactory
import app.contacts.block.NestedProviderFactory
import app.contacts.block.PairFactory
import app.contacts.block.ResultFactory
import app.contacts.block.TypedFactory
import app.contacts.block.ValueProviderFactory
import app.di.modules.ApiProvider
import app.di.modules.ContactPickerFeature
import app.di.modules.ContactPickerFragment as BlockedContactPickerFragment
import app.di.modules.ProxyProvider
import app.di.modules.RepositoryProvider
import app.di.modules.ServiceClientProvider
import app.di3.LetterFirstComparator
import ui.modenavigation.ModeNavigator
import ai.sync.calls.calls.info.contact.edit.EditContactActivity
import app.contact.form.AddAddressAdapter
import app.contact.form.AddressTypeAdapter
import app.contact.form.BirthdayAdapter
import app.contact.form.CustomFieldAdapter
import app.contact.form.DividerAdapter as ContactFormDividerAdapter
import app.contact.form.DividerItemAdapter
import app.contact.form.EditContactDelegate
import app.contact.form.EmailFieldAdapter as ContactEmailFieldAdapter
import app.contact.form.EventFieldAdapter
import app.contact.form.PhoneFieldAdapter
import app.contact.form.WebsiteFieldAdapter as ContactWebsiteFieldAdapter
import app.contactedit.ControllerFactory as ContactEditControllerFactory
import app.createcontact.CreateContactFragment
import app.createcontact.SmsMembersInjector
import app.di.contact.EditContactComponentFactory
import app.di.contact.EditContactFragmentFactory
import app.di.contact.EditContactFragmentModule
import app.di.contact.EditContactPresenterFactory
import app.di.contact.EditContactScreenProvider
import app.dialer.DialogLauncher
import app.settings.EditCustomFieldsViewModel
import app.settings.EditFullContactFragment
import app.settings.SettingsFactory as EditCustomFieldsViewModelFactory
import app.settings.SettingsFieldInjector
import contact.create.CallDetailsPresenterFactory
import contact.create.NotificationHelperFactory
import contact.edit.EditContactModule
import contact.edit.FragmentComponentFactory
import contact.edit.FragmentDependencyFactory
import contact.edit.FragmentPresenterFactory
import torsalin.ContactCustomFieldSaver
import torsalin.CustomFieldsEditor

import ai.sync.calls.aftercall.AfterCallActivity
import aftercall.di.AfterCallFragment
import aftercall.di.AdsDelegateMembersInjector
import aftercall.di.AdsDelegateFactory as AfterCallAdsDelegateFactory
import aftercall.di.BillingCoordinatorFactory as AfterCallViewModelFactory
import aftercall.block.BlockView
import aftercall.block.BlockViewModel
import aftercall.ui.AfterCallTagView
import aftercall.ui.AfterCallTagPresenter
import aftercall.task.AfterCallTaskDelegate
import aftercall.task.TaskTabsViewModel
import aftercall.AfterCallTaskTitleView
import aftercall.AfterCallTaskTitlePresenter
import aftercall.duedate.DueDateItemDelegate
import aftercall.duedate.DueDateView
import aftercall2.CallCounterImpl
import aftercall2.CallInfoSourceImpl
import app.aftercall.AfterCallDetailsView
import app.aftercall.NameTabViewModel
import aftercall.duedate.DueDateMenuViewModel
import app.di.services2.RelativeDateFormatter as ReminderDateFormatter
import app.calls.contact.ContactInfoBuilder
import app.component.AfterCallModule
import app.component.FragmentModule as AfterCallFragmentModule
import app.context.CounterPreferences
import app.di.billing.FragmentSmsNavigator
import app.di.billing.SendSmsPresenter
import app.di.factory.NameCompleteHolder
import app.di.factory.SuggestionHolder
import app.di.factory.TabChangeHolder
import app.di.factory.TagChangeHolder
import app.di.viewmodel.CallTabsSelector
import app.di.viewmodel.ViewModelMembersInjector
import app.businesscard4.ShareNavigator
import app.contact.actions.ContactActionsNavigator
import app.holder.PayloadHolder
import app.injection.provider.JobTitlePresenter
import app.injection.provider.LoadInfoUseCase
import app.injector.aftercall.AfterCallActivityMembersInjector
import app.mimerix.CallSession
import app.mimerix.AfterCallNoteView
import app.nortevex.ContactMeetingCreatedDelegate
import app.reminder.AfterCallRemindViewHolder
import app.reminder.AfterCallRemindViewModel
import app.service.SuggestedNamePresenter
import app.service.SuggestedNameService
import app.timepicker.FragmentTimePickerLauncher
import ai.sync.calls.task.ui.reminder.ReminderManager as AfterCallReminderManager
import belteren.AfterCallMessageView
import ai.sync.calls.assistant.AssistantSendSmsBroadcastReceiver
import app.injection.receiver.AssistantSendSmsBroadcastReceiverMembersInjector
import belteren.AfterCallMessageViewModel
import ui.datepopup.DateOptions
// The during-call floating view
import app.di.services3.CallsServiceFactory as CallContactLinkChangesFactory
import app.di.services3.ActiveContactLinkModule
import app.inject.presenter.ResourcePresenterFactory as DuringCallInfoRepositoryFactory
import app.di.singletons.SecondSingletonFactory as TabChangeRelayFactory
import app.di.singletons.ThirdSingletonFactory as TagChangeRelayFactory
import app.di.singletons.SingletonFactory as NameCompletionRelayFactory
import app.di.objects.EmptyInstanceFactory as ValueHolderFactory
import app.inject.presenter.PresenterFactory as TabBadgeCounterFactory
import app.inject.context.ContextFactory as CountStoreFactory
import app.calls.timepicker.IceInterceptorFactory
import app.di.services3.ICEDuringCallModule
import app.factory.context.DependentFactory as ContactNavigatorFactory
import app.di.services3.CallInterceptorFactory as CallColorPickerDialogFactory
import app.di.services3.ProvidedAdapterFactory as CallColorPickerArgumentsFactory
import app.colorpicker.ColorPickerViewModel
import app.fullreport.di2.FeatureFactory as ContactFloatingViewModelFactory
import app.calls.di.ContentFactory as ChooseTabUseCaseFactory
import app.calls.duedate.ViewModelFactory as CallDueDateViewModelFactory
import app.calls.duedate.ModelFactory as DueDateAdapterFactory
import app.calls.tasks.TaskListViewModelImpl
import duringcall.note.CallNoteViewModelImpl
import app.di2.ServiceFactory as CallTagsViewModelFactory
import app.zalreren.ReminderPresenterFactory
import duringcall.task.TaskTabViewModel
import app.valnolix.CompositeFactory as DuringCallTaskViewModelFactory
import lanvorix.DuringCallNotesViewModelImpl
import app.notes.list.NoteListAdapterDelegate
import calllog.duringcall.CallLogViewModelImpl
import app.inject.providers.CompanySelectionRelay
import app.fullreport.di2.FullReportPresenterFactory
import app.fullreport.di2.ContactFloatingViewDelegate
import app.di.services3.FullReportTypeFactory
import app.di.services3.FullReportModule as CallFullReportModule
import ai.sync.calls.activity.debug.call.DeleteCallsActivity
import zalvono.DeleteCallsActivityHelper
import zalvono.DeleteCallsViewModel
import ai.sync.calls.activity.debug.call.DebugInfoCallsActivity
import zalvono.DebugCallGenerator
import app.provider.service.CallRepository as RemoteCallRepository
import app.suggest.BundleFactory
import app.suggest.SuggestRepository
import app.storage.SuggestNoteMapper
import navigation2.CollabTagBoardNavigatorImpl
import app.bindings.SuggestedNotesFragment
import app.bindings.ActivityMembersInjector as SuggestedNotesFragmentMembersInjector
import app.notes.suggestion.SuggestedNotesBinder
import suggestion.note.SuggestNotesViewModelImpl
import suggestion.SuggestNoteAdapter
import suggestion.SuggestContactAdapter
import ai.sync.calls.search.suggestion.SearchSuggestionFragment
import app.search.suggestion.SearchSuggestionModule
import suggest.SuggestViewModel
import app.di.ui.PersonalNotesFragment
import app.di.ui.PersonalNotesViewModelFactory
import app.di.ui.SecondServiceFactory
import app.di.ui.ContextFactory
import app.di.ui.FragmentMembersInjector
import app.di.ui.FragmentActivityProvider
import app.inject.fragment.SearchNotesFragment
import app.inject.fragment.SearchViewModelFactory
import app.inject.fragment.FragmentModule as NoteSearchFragmentModule
import app.inject.fragment.SearchFactory as NoteSearchViewModelFactory
import app.inject.fragment.AdapterModule as NoteSearchAdapterModule
import app.inject.fragment.RepositoryModule as NoteSearchRepositoryModule
import app.inject.fragment.UseCaseModule as NoteSearchUseCaseModule
import app.notes.search.NoteSearchActivityFactory
import app.notes.search.NoteSearchActivityModule
import ai.sync.calls.activity.search.note.NoteSearchActivity
import ai.sync.calls.activity.search.SearchActivity
import alnetia.SearchActivityInjector
import alnetia.SearchActivityModule
import alnetia.SearchSuggestionModule as SearchQueryModule
import app.di.SearchFactory
import ai.sync.calls.task.ui.reminder.ReminderNotification_Factory
import ai.sync.calls.task.ui.reminder.TaskReminderBroadcastReceiver
import ai.sync.calls.task.ui.reminder.TaskReminderBroadcastReceiver_MembersInjector
import ai.sync.calls.activity.search.task.TaskSearchActivity
import ai.sync.calls.task.list.ContactTaskListActivity
import ai.sync.calls.task.list.ContactTaskListFragment
import ai.sync.calls.task.ui.edit.EditTaskActivity
import app.activity2.TaskSearchActivityModule
import app.activity2.TaskSearchModule
import app.adapter.AdapterModule
import app.adapter.FragmentSearchModule
import app.adapter.SearchDelegateFactory
import app.adapter.SearchResultModule
import app.adapter.SearchFragmentModule as TaskSearchFragmentModule
import app.adapter.TaskSearchState
import app.board.view.TaskEditViewModel
import app.contacts.copy.ContactUsedHandler
import app.contacts.copy.RepositoryFactory as ContactUsedRequestExecutorFactory
import app.contacts.copy.PresenterFactory as ContactUsedHandlerFactory
import app.contacts.copy.ControllerFactory as ResultDispatcherFactory
import app.task.di.ContactRelationUpdater
import app.task.di.EditTaskModule
import app.taskedit.EditTaskFragment
import app.tasknote.TaskNoteNavigator
import app.timepicker.TaskRepeatFormatter
import calls.tasklist.di.ContactTaskListActivityModule
import calls.tasklist.di.ContactTaskListFragmentModule
import contact.injection.ContactTaskListFragmentMembersInjector
import contract.ContactDetailsProvider
import ui.datepopup.RepeatOptions
import ui.datepopup.TimeOptions
// The deep links
import ai.sync.calls.deeplink.DeepLinkActivity
import app.deeplink.DeepLinkHandler

/**
 * The root of the app's object graph, written by hand in the style of a Dagger-made component: each
 * object is made once through the tree's own factories and modules and held here; activities,
 * fragments, services, receivers and workers get their members through [androidInjector], which
 * routes an instance to the injector bound for its class.
 */
class AppComponent(val app: App) {

    /**
     * Keyed by the exact class that an injector serves. A second bindInjector call for the same
     * class would replace the first, since this is a plain put. It must stay above every init
     * block: Kotlin runs initializers in textual order, so an init block placed before it would
     * call bindInjector while the map is still null and fail with a NullPointerException.
     */
    private val injectorFactories = LinkedHashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()

    /**
     * Binds the members injection of [type]: [inject] runs each time an instance of it asks to be
     * injected.
     */
    private fun <T : Any> bindInjector(type: Class<T>, inject: (T) -> Unit) {
        // The factory returns an injector that runs [inject] on the instance passed to inject().
        // Nothing is cached, so every injection reruns the whole lambda and builds its per-screen
        // objects again; only the lazy properties it reads are shared.
        val factory = AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } }
        // The Provider hands out this one factory on every get(); the factory keeps no state, so
        // one instance serves every injection.
        injectorFactories[type] = Provider { factory }
    }

    /**
     * Like every init block in this class, this one only registers lambdas. None of them runs
     * until an instance is injected, after construction, so they may read lazy properties declared
     * further down; each such lazy is built on its first read.
     */
    init {
        // Each injection builds a new OrganizationDetailsFragmentModule, use case, billing wrapper
        // and FullReportModule. Only organizationRepository, appAnalytics, adsManager and
        // subscriptionBillingManager are instances shared with the rest of the app. The view model
        // is passed as a Provider, so the new OrganizationDetailsViewModel is made only if the
        // module calls get().
        bindInjector(OrganizationDetailsFragment::class.java) { fragment ->
            val module = OrganizationDetailsFragmentModule()
            val useCase = module.providesUseCase(OrganizationDetailsUseCase(organizationRepository, TimeProviderImpl()))
            val billing = BillingManagerFactory.newInstance(billingModule, subscriptionBillingManager)
            fragment.viewModel = module.provideViewModel(fragment, Provider { OrganizationDetailsViewModel(useCase, billing) })
            fragment.flowLogger = appAnalytics
            fragment.commonResources = CommonResourcesImpl(app)
            // requireActivity() throws IllegalStateException unless the fragment is attached, so
            // this injection must run once it is attached; the activity then backs every router
            // below.
            val context = fragment.requireActivity()
            val reportModule = FullReportModule()
            fragment.analyticsHelper = reportModule.provideFullReportAnalyticsHelper(FullReportAnalyticsHelper(appAnalytics))
            fragment.adsDelegate = reportModule.provideAdsDelegate(AdsDelegateFactory.create({ adsManager }, { appAnalytics }).get())
            // Reads fragment.analyticsHelper, so that field must be assigned above first. The
            // organisation report takes its type and organisation router from its own module, and
            // the person, image, notes, events and monetization routers from FullReportModule.
            fragment.itemClickHandler = FullReportItemClickHandler_Factory.newInstance(
                context, fragment.analyticsHelper, ShowAllRouter(context),
                module.provideShowOrganizationRouter(ShowOrganizationRouter(context)),
                reportModule.provideShowPersonRouter(ShowPersonRouter(context)), reportModule.provideShowImageRouter(ShowImageRouter(context)),
                reportModule.provideNotesRouter(), module.provideFullreportType(), reportModule.provideEventsRouter(),
                reportModule.provideMonetizationRouter(PurchaseRouter(context))
            )
        }
        // Same shape as the organisation report's binding, but analyticsHelper and timeProvider
        // are made once per injection and handed to the use case, the view model and the click
        // handler, instead of being read back from the fragment.
        bindInjector(PersonDetailsFragment::class.java) { fragment ->
            val module = PersonDetailsFragmentModule()
            val reportModule = FullReportModule()
            val billing = BillingManagerFactory.newInstance(billingModule, subscriptionBillingManager)
            val timeProvider = reportModule.provideTimeProvider(TimeProviderImpl())
            val analyticsHelper = reportModule.provideFullReportAnalyticsHelper(FullReportAnalyticsHelper(appAnalytics))
            val useCase = module.providesUseCase(PersonDetailsUseCase(personEnrichmentRepository, timeProvider))
            // personEnrichmentRepository goes in twice, inside PersonDetailsUseCase and straight
            // to the view model; both are the one lazy instance. ResponseToPersonMapper gets its
            // own DateFormatter.
            fragment.viewModel = module.provideViewModel(fragment, Provider {
                PersonDetailsViewModel(useCase, ResponseToPersonMapper(DateFormatter(app), phoneFormatter),
                    reportModule.provideAttendeeEnrichmentUseCase(), personEnrichmentRepository, billing, app, timeProvider, analyticsHelper)
            })
            fragment.flowLogger = appAnalytics
            val context = fragment.requireActivity()
            fragment.analyticsHelper = analyticsHelper
            fragment.adsDelegate = reportModule.provideAdsDelegate(AdsDelegateFactory.create({ adsManager }, { appAnalytics }).get())
            fragment.itemClickHandler = FullReportItemClickHandler_Factory.newInstance(
                context, analyticsHelper, ShowAllRouter(context),
                module.provideShowOrganizationRouter(ShowOrganizationRouter(context)),
                reportModule.provideShowPersonRouter(ShowPersonRouter(context)), reportModule.provideShowImageRouter(ShowImageRouter(context)),
                reportModule.provideNotesRouter(), module.provideFullreportType(), reportModule.provideEventsRouter(),
                reportModule.provideMonetizationRouter(PurchaseRouter(context))
            )
        }
        // The view model Provider goes to the contract factory, so
        // ColorPickerViewModelFactory.newInstance runs only if the contract calls get(); the
        // fragment itself only receives the dialog service built on that contract.
        bindInjector(ColorPickerFragment::class.java) { fragment ->
            val module = ColorPickerModule()
            val viewModel = Provider { ColorPickerViewModelFactory.newInstance(ColorPickerArgumentsFactory.provideCallAdapter(module, fragment)) }
            val contract = ColorPickerContractFactory.provideManager(module, fragment, viewModel)
            ColorPickerFragmentInjector.injectSession(fragment, ColorPickerDialogFactory.provideService(module, fragment, contract))
        }
        // The dialog only needs the shared phoneFormatter.
        bindInjector(SimCardSelectionDialog::class.java) { dialog ->
            SimCardSelectionDialogMembersInjector.injectPhoneNumberHelper(dialog, phoneFormatter)
        }
        // Takes the DAO through databaseModule; if nothing has read database yet, this injection
        // is what opens it.
        bindInjector(UnblockCallerBroadcastReceiver::class.java) { receiver ->
            receiver.contactDao = databaseModule.provideContactDao(database)
        }
        // A new BusinessCardNumberUpdater is made for each worker run, on top of the shared
        // businessCardUploader, businessCardApi, userStorage and sharedPreferences; the scheduler
        // slot gets workspaceState.
        bindInjector(UpdateNumbersWorker::class.java) { worker ->
            UpdateNumbersWorkerInjector.injectSettings(worker,
                BusinessCardNumberUpdater(businessCardUploader, phoneFormatter, businessCardApi, userStorage, sharedPreferences))
            UpdateNumbersWorkerInjector.injectRepository(worker, userStorage)
            UpdateNumbersWorkerInjector.injectScheduler(worker, workspaceState)
        }
        // The two dependencies are passed as lambdas, so pushTokenApi and userStorage are only
        // read when the injector calls them.
        bindInjector(PushTokenWorker::class.java) { worker ->
            PushTokenWorkerMembersInjector.create({ pushTokenApi }, { userStorage }).injectMembers(worker)
        }
        // flowLogger and analyticsTracker are the same appAnalytics object. The Provider makes the
        // SubscriptionViewModel only when PurchaseFragmentViewModelBinder asks, wiring the
        // component-wide subscriptionBillingManager, purchaseController and billingManager.
        bindInjector(PurchaseFragment::class.java) { fragment ->
            fragment.flowLogger = appAnalytics
            fragment.analyticsTracker = appAnalytics
            fragment.viewModel = PurchaseFragmentViewModelBinder().provideViewModel(fragment, Provider {
                SubscriptionViewModel(subscriptionBillingManager, purchaseController, SubscriptionViewMapper(),
                    workspaceState, workspacePreferences, billingManager, workspaceRepository)
            })
        }
        // accountNameSettings is the same instance SettingsAccountFragment's view model receives.
        bindInjector(UpdateAccountNameWorker::class.java) { worker ->
            UpdateAccountNameWorkerMembersInjector.injectSyncer(worker, accountNameSettings)
            UpdateAccountNameWorkerMembersInjector.injectRepository(worker, userStorage)
        }
        // appAnalytics fills both the event sink and the analytics tracker. Reading
        // syncOrchestrator here builds the whole sync graph (repositoryRouter,
        // networkSyncCoordinator, serverUpdatesSyncUseCase and what they hold) if nothing has
        // built it yet, so the first worker run may be what creates it.
        bindInjector(SyviTecWorker::class.java) { worker ->
            SyviTecWorkerInjector.injectEventSink(worker, appAnalytics)
            SyviTecWorkerInjector.injectAnalyticsTracker(worker, appAnalytics)
            SyviTecWorkerInjector.injectPagerController(worker, pagerController)
            SyviTecWorkerInjector.injectSyncOrchestrator(worker, syncOrchestrator)
            SyviTecWorkerInjector.injectLocalCallsSyncManager(worker, localCallsSyncManager)
            SyviTecWorkerInjector.injectUserStorage(worker, userStorage)
        }
        // restoreAction is the same serverUpdatesSyncUseCase that syncOrchestrator runs, so both
        // report into the one serverUpdatesObserver.
        bindInjector(RestoreWorker::class.java) { worker ->
            worker.restoreAction = serverUpdatesSyncUseCase
            worker.userStorage = userStorage
        }
        // purchasesWebService, purchasesMapper and purchaseSyncManager are the instances
        // purchaseController is built on, so the worker and the purchase screens work on the same
        // objects.
        bindInjector(RefreshPurchasesWorker::class.java) { worker ->
            RefreshPurchasesWorkerInjector.injectSyncService(worker, purchasesWebService)
            RefreshPurchasesWorkerInjector.injectRetryPolicy(worker, purchasesMapper)
            RefreshPurchasesWorkerInjector.injectPurchaseRepository(worker, purchaseSyncManager)
        }
        // Shares purchasesWebService with the refresh worker; this one also gets billingManager,
        // and purchasesMapper goes in under injectPurchaseRepository.
        bindInjector(ReportPurchasesWorker::class.java) { worker ->
            ReportPurchasesWorkerInjector.injectSyncService(worker, purchasesWebService)
            ReportPurchasesWorkerInjector.injectReportBuilder(worker, billingManager)
            ReportPurchasesWorkerInjector.injectPurchaseRepository(worker, purchasesMapper)
        }
        // The IntegrityCheckRunner and its four checkers are made anew for each worker run;
        // importContactsUseCase builds the same four kinds of checker for itself. The anchor and
        // duplicate checkers each call database.contactDao().
        bindInjector(IntegrityCheckWorker::class.java) { worker ->
            IntegrityCheckWorkerInjector.injectIntegrityLogger(worker, IntegrityCheckRunner(
                AnchorIntegrityCheckerFactory.newInstance(database.contactDao()), DuplicateContactCheckerFactory.newInstance(database.contactDao()),
                CheckExtendedDataIntegrityFactory.newInstance(app, contactRepository),
                ContactInfoLoaderFactory.newInstance(contactInfoRepository, contactRepository)))
            IntegrityCheckWorkerInjector.injectAnalyticsTracker(worker, userStorage)
        }
        // The subscriptions' refresh and the failed numbers' clean-up.
        bindInjector(UpgradeSubscriptionsWorker::class.java) { worker ->
            UpgradeSubscriptionsWorkerMembersInjector.injectWorkerService(worker, WorkspaceLoader(workspaceRepository))
            UpgradeSubscriptionsWorkerMembersInjector.injectWorkerRepository(worker, userStorage)
        }
        // removeFailedPhonesUseCase is the same instance appUpgradeHandler holds.
        bindInjector(ContactEmptyIntegrityFixWorker::class.java) { worker ->
            ContactWorkerMembersInjector.injectSettings(worker, removeFailedPhonesUseCase)
            ContactWorkerMembersInjector.injectStore(worker, userStorage)
        }
        // The backup that BackupScheduler schedules (weekly after a sign-in) goes to the server.
        bindInjector(BackupWorker::class.java) { worker ->
            BackupWorkerMembersInjector.injectSettings(worker, BackupManagerFactory.newInstance(app,
                PhoneNumberFactory.providePhoneNumber(apiModule, serverRetrofit), BackupStorageFactory.newInstance(app, userStorage, sharedPreferences), userStorage))
            // The BackupManager above is made per run from a new PhoneNumberFactory service on
            // serverRetrofit and a new BackupStorage; the api slot gets userStorage.
            BackupWorkerMembersInjector.injectApi(worker, userStorage)
        }
        // The settings' upload (SettingsUpdater enqueues it on each change) and their download.
        bindInjector(ai.sync.calls.menu.settings.domain.UploadSettingsWorker::class.java) { worker ->
            UploadSettingsWorker_MembersInjector.injectSettings(worker, settingsSyncUseCase)
        }
        // The upload and download bindings differ only in the class they serve: both workers get
        // the same settingsSyncUseCase.
        bindInjector(ai.sync.calls.menu.settings.domain.DownLoadSettingsWorker::class.java) { worker ->
            DownloadSettingsWorker_MembersInjector.injectSettings(worker, settingsSyncUseCase)
        }
    }

    /**
     * Lazy, so the dispatcher is built on first read, by which time the constructor has run every
     * init block and filled injectorFactories; no string-keyed bindings are passed. Lookup goes by
     * the instance's exact runtime class, so a subclass of a bound type is not served unless bound
     * itself, and inject() on an unbound class throws IllegalArgumentException.
     */
    val androidInjector: DispatchingAndroidInjector<Any> by lazy {
        DispatchingAndroidInjector_Factory.newInstance(injectorFactories, emptyMap())
    }

    /**
     * One store backs taskInfoSettings, every TaskViewStateMapper and TaskListAdapter made here
     * and the task list's sort, so the sort chosen on one screen is the one the others read.
     */
    val taskSortStore by lazy { SharedPrefsTaskSortStore(app) }

    /** The tasks' sort order as the user last chose it, read anew on each get(). */
    fun taskInfoSettings(): Provider<TaskAction> = Provider { taskSortStore.sortType }

    /**
     * Where the tracked events of NetworkInterceptors and the debug log go: a plain stand-in for the
     * analytics services that writes each event to the Android log under "Analytics". These events
     * come from background threads too, and appAnalytics' debug settings inflate preferences, which
     * only the main thread can.
     */
    val analyticsTracker: TrackEventListener by lazy {
        // Each event is written as "track " followed by the event's toString(); this tracker sends
        // nothing elsewhere.
        TrackEventListener { event -> android.util.Log.d("Analytics", "track $event") }
    }

    /**
     * A plain val, made during construction; the lazies below hand it to the Provide* factories.
     * Order only matters for code that runs while the constructor does, which these lazies do not.
     */
    private val databaseModule = DatabaseModule()

    /** The app's Room database ("leader_db"), opened once. */
    val database: AppDatabase by lazy { AppDatabaseFactory.provideAppDatabase(databaseModule, app) }

    /**
     * taskRepository takes this same DAO. database is lazy too, so whichever of them is read first
     * opens the database.
     */
    val reminderDao: ReminderDao by lazy { ProvideReminderDaoFactory.provideReminderDao(databaseModule, database) }

    /** Reads and writes a contact's extended_data JSON. */
    val contactExtendedDataConverter by lazy { ExtendedConverterProvider.newConverter(jsonConverter) }

    /** The stored contacts (with their numbers, emails, tags and notes) as Contact. */
    val contactRepository: LocalContactRepository by lazy {
        // One contactExtendedDataConverter serves both the repository and its entity provider, so
        // both read and write extended_data the same way. Every DAO comes from the one lazy
        // database.
        LocalContactRepositoryFactory.newInstance(database.contactDao(), database.collabTagBoardColumnDao(), database.contactNumberDao(), database.contactEmailDao(), database.contactAddressDao(), database.contactUrlDao(),
            contactExtendedDataConverter, database.disabledLookupKeyDao(), database.contactNoteDao(), database, ContactEntityProvider.newEntity(contactExtendedDataConverter))
    }

    /**
     * The formatter most objects in this class share; it needs only app.
     */
    val phoneFormatter by lazy { PhoneFormatter(app) }

    /** The calls stored from the device's call log, each matched to its stored and address book contact. */
    val callRepository: CallDao by lazy {
        // Declared as CallDao but built as CallRepositoryImpl. Its info mapper comes from
        // phoneFormatter and its contact mapper from app; reading it also builds
        // deviceContactRepository, contactRepository and workspacePreferences if they are not
        // built yet.
        CallRepositoryImpl(database, ProvideCallDaoFactory.provideCallDao(databaseModule, database), CallInfoMapperFactory.newInstance(phoneFormatter),
            CallContactMapperFactory.newInstance(app), deviceContactRepository, contactRepository, workspacePreferences)
    }

    /** A contact's full call log (CallLogActivity): its stored calls, newest first, between their dividers. */
    init {
        // The cast throws ClassCastException unless the fragment sits in CallLogActivity, whose
        // intent gives the args. A new CallHistoryRepositoryImpl over callRepository feeds the
        // view model, which the Provider makes when the module asks.
        bindInjector(FullCallLogInfoFragment::class.java) { fragment ->
            val module = CallLogInfoModule()
            val args = module.createInfoArgs(fragment.requireActivity() as CallLogActivity)
            fragment.viewModel = module.provideViewModel(module.provideFragment(fragment),
                Provider { CallLogInfoFactory.newInstance(CallHistoryRepositoryImpl(callRepository), args) })
            fragment.flowLogger = appAnalytics
            // The log's rows are joined with a divider delegate in one concat adapter; the details
            // screen's CallLogInfoFragment pairs FullCallLogAdapter with CallLogDividerAdapter
            // instead.
            FullCallLogInfoFragmentMembersInjector.injectAdapter(fragment,
                module.createConcatAdapter(FullCallLogAdapter(RelativeDateFormatter(app)), CallLogDividerDelegate()))
        }
    }

    /** Where sent SMS report their status, by phone number and by uuid. */
    val smsStatusTracker: SmsStatusTracker by lazy { SmsStatusTrackerFactory.newInstance(phoneFormatter) }

    /**
     * smsStatusTracker fills both listener parameters, so status by number and by uuid both reach
     * the one tracker that smsScheduler and the assistant's SMS receiver also hold.
     */
    val smsDeliveryStatusObserver by lazy { SmsDeliveryStatusObserver(app, smsStatusTracker, smsStatusTracker) }

    /** Schedules the upload of the push token (PushTokenWorker) through WorkManager. */
    val pushTokenManager: PushTokenManager by lazy { WorkManagerFactory.newInstance(WorkManager.getInstance(app)) }

    /** The server's push-token call (PushTokenWorker). */
    val pushTokenApi: PushTokenApi by lazy { SettingsFactory.provideSettings(apiModule, serverRetrofit) }

    /** The app's default preferences, read and observed through Rx. */
    val rxSharedPreferences: RxSharedPreferences by lazy {
        // Wraps the same default preferences that sharedPreferences returns, so values written
        // through either are seen by the other. It is read while the constructor runs, because
        // serverDebugSettings below is a plain val built from it.
        RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(app))
    }

    /** The debug settings (one for the app); made here, on the main thread, as only it can read their defaults. */
    private val serverDebugSettings = DebugPurchasesSettings(rxSharedPreferences, app)

    /** The activity started last (one for the app); made with the component, so it sees the first activity start. */
    val activityTracker = ActivityTracker(app)

    /** The workspace that the user works in (App.workspaceManager). */
    val workspacePreferences: WorkspacePreferences by lazy { WorkspaceStoreFactory.newInstance(rxSharedPreferences) }

    /** Syncs the current workspace with the server in the background (SyviTecWorker). */
    fun sync() = SyviTecWorker.enqueue(workspacePreferences.getCurrentActiveWorkspaceId())

    /** The signed-in user's session, profile and flags. */
    val userStorage: UserStorage by lazy { UserPreferences(app) }

    /** The app's default SharedPreferences. */
    val sharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(app) }

    /**
     * Made during construction; only the lazies below and the backup and CSV-import bindings use
     * it, each passing it with serverRetrofit to a factory.
     */
    private val apiModule = ApiModule()

    /** Ends the session when the server answers 401 to a signed-in user, and opens the welcome screen. */
    val logoutInterceptor by lazy { LogoutInterceptor(Provider { logoutUseCase }, userStorage) }

    /** The server's client: JSON asked for, errors tracked, and the logout on 401 (logoutInterceptor). */
    private val okHttpClient by lazy { OkHttpClientFactory.provideOkHttpClient(apiModule, serverDebugSettings, logoutInterceptor) }

    /** The app's own server (api/v1), at the app.server setting when set. */
    private val serverRetrofit: Retrofit by lazy { CoreRetrofitFactory.provideRetrofit(apiModule, okHttpClient) }

    /** The server's update stream (api/v2), read with StreamResponseDeserializer. */
    val streamUpdatesApi: StreamUpdatesApi by lazy {
        // A second Retrofit, from AuthRetrofitFactory, on the same okHttpClient, so the stream
        // calls pass through logoutInterceptor like the api/v1 calls. The lazy keeps the created
        // service, not the Retrofit.
        AuthRetrofitFactory.provideAuthRetrofit(apiModule, okHttpClient).create(StreamUpdatesApi::class.java)
    }

    /** The sync's local side, one storage repository a synced type (all twelve). */
    val repositoryRouter: RepositoryRouter by lazy {
        // taskDao and disabledLookupKeys are read once and shared by the storages that take them.
        // The twelve arguments are positional, so their order must match
        // createStorageRepositories: columns, items, board order, tasks, contacts, calls, notes,
        // workspaces, notifications, the ControllerFactory one, custom fields, custom field
        // values.
        val taskDao = database.taskDao()
        val disabledLookupKeys = DisabledLookupKeyRepositoryFactory.newInstance(database.disabledLookupKeyDao())
        // The contact storage builds its own RemoveContactUseCase from the same parts
        // removeFailedPhonesUseCase and the details screen use; only the lazies among those parts
        // (removeMessagesUseCase, relatedContactEntitiesRemover and others) are shared objects.
        // Reading repositoryRouter builds collabTagRepository, taskManager, callRepository,
        // workspaceRepository and the notification stack.
        RepositoryMapFactory().createStorageRepositories(
            ColumnStorageFactory.newInstance(collabTagRepository, ColumnStorageMapper()),
            ItemStorageFactory.newInstance(collabTagRepository, ItemStorageMapper()),
            BoardOrderStorageFactory.newInstance(collabTagRepository, BoardMapper()),
            TasksStorageFactory.newInstance(TaskLocalRepository(taskDao, TaskMapper(userStorage), ReminderManager(app), workspacePreferences),
                taskManager, taskDao, TaskMapper(userStorage)),
            ContactStorageRepository(contactRepository, ContactStorageMapperFactory.newInstance(),
                SaveContactsUseCase(database, SaveCallerInfoUseCase(database.contactDao(), database.contactNumberDao(), database.contactEmailDao(), database.contactAddressDao(), database.contactUrlDao(),
                    CallerContactsConverter(syncConverter)), deviceContactRepository),
                RemoveContactUseCaseFactory.newInstance(contactInfoRepository, CallSyncFacadeFactory.newInstance(callRepository, syncLocalCallsUseCase),
                    removeMessagesUseCase, relatedContactEntitiesRemover, disabledLookupKeys, notificationsInteractor, syncLocalCallsUseCase,
                    activeContactLink),
                DeviceContactsSyncer(disabledLookupKeys, deviceContactRepository)),
            CallStorageFactory.newInstance(callRepository, CallStorageMapperFactory.newInstance(CallEntityMapper(phoneFormatter))),
            StoreFactory.newInstance(
                ContactNoteServiceFactory.newInstance(database, database.contactNoteDao(), ContactNoteMapper(), userStorage, workspacePreferences), NoteItemMapper()),
            WorkspaceViewModelFactory.newInstance(workspaceRepository, workspacePreferences, workspaceUseCase),
            NotificationsStorageFactory.newInstance(NotificationsRepository(database.notificationDao(), notification.mapping.NotificationMapper(), database),
                notification.mapping.NotificationMapper(), systemNotificationManager),
            ControllerFactory.newInstance(userStorage, EntityRecordMapper()),
            CustomFieldStorageFactory.newInstance(CustomFieldStoreImpl(database, database.customFieldDao(), CustomFieldMapper(), workspacePreferences),
                EntityFieldMapperFactory.newInstance(CustomFieldDcMapper())),
            CustomFieldValueStorageFactory.newInstance(
                CustomFieldRepositoryImpl(database, database.customFieldValueDao(), CustomFieldInfoMapper(CustomFieldMapper())),
                CustomFieldValueStorageMapper(CustomFieldValueDcMapper())))
    }

    /** Counts what each sync brought in, for the screens that show it. */
    val serverUpdatesObserver by lazy { ServerUpdatesObserver() }

    /** The sync's step that pulls the server's updates of the personal scope or a workspace into the local stores. */
    val serverUpdatesSyncUseCase: ServerUpdatesSyncUseCase by lazy {
        // Each Provider makes a new delegate on every get(): a PersonalUpdatesDelegate with a
        // fresh PersonalUpdateToken, or a WorkspaceUpdatesDelegate; UpdatesDelegateProvider
        // decides which one to ask. serverUpdatesObserver is the counter that
        // MatchFieldsFragment's CSV import also receives.
        ServerUpdatesSyncUseCase(app, repositoryRouter, UpdatesDelegateProvider(
            Provider { PersonalUpdatesDelegate(userStorage, streamUpdatesApi, PersonalUpdateToken(userStorage)) },
            Provider { WorkspaceUpdatesDelegate(userStorage, streamUpdatesApi, workspaceRepository) }),
            serverUpdatesObserver)
    }

    /** The workspaces' tag boards: the tags (board columns) and the contacts on them. */
    val collabTagRepository: CollabTagRepository by lazy {
        // workspacePreferences reaches the board resolver as a Provider, read only when the
        // resolver calls get(). boardDraggingState is the one instance that checkOrderUseCase's
        // TagBoardOrderUseCase also reads, so both see the same drag.
        TagBoardRepositoryImpl(database.collabTagBoardDao(), database.collabTagBoardColumnDao(), database.collabTagBoardItemDao(), CollabTagBoardMapper2(), CollabTagBoardItemMapper(), database.contactDao(),
            database, CollabTagBoardMapper(ContactMapper(contactExtendedDataConverter)), CollabTagColumnMapper(),
            WorkspaceBoardResolverFactory.provide(database.collabTagBoardDao(), Provider { workspacePreferences }), boardDraggingState)
    }

    /** Whether the user is dragging on a tag board: the board's order waits till the drag ends. */
    val boardDraggingState by lazy { BoardDraggingState() }

    /** Chooses, stores and removes the user's workspaces. */
    val workspaceUseCase: WorkspaceUseCase by lazy {
        // WorkspaceSourceFactory wraps collabTagRepository, so building this builds the tag board
        // repository too; activeContactLink and syncLocalCallsUseCase are the shared instances.
        WorkspaceUseCaseFactory.newInstance(workspaceRepository, workspacePreferences, WorkspaceSourceFactory.newInstance(collabTagRepository),
            database, syncLocalCallsUseCase, userStorage, appAnalytics, activeContactLink)
    }

    /** The sync's last step: it mends the linked order of the workspace's tag board and its columns. */
    val checkOrderUseCase by lazy { CheckOrderUseCase(TagBoardOrderUseCase(collabTagRepository, boardDraggingState)) }

    /** Moves the user to another workspace, as a contact's or a picked one. */
    val workspaceSwitcher: WorkspaceSwitcher by lazy {
        // contactRepository lets it find the workspace of a contact.
        WorkspaceControllerFactory.newInstance(workspacePreferences, workspaceUseCase, contactRepository)
    }

    /** The server's enrichment of people and companies (the reports). */
    val enrichmentApi: EnrichmentApi by lazy { serverRetrofit.create(EnrichmentApi::class.java) }

    /**
     * One converter for extended_data, settings and reports; the places that pass Gson() make
     * their own Gson instead.
     */
    val jsonConverter: JsonConverter by lazy { GsonFactory.newInstance(Gson()) }

    /** The account's settings: two preference stores, sent to the server's account/settings. */
    val localSettingsRepository: accountsettings2.LocalSettingsRepository by lazy {
        // The two converters share jsonConverter. Its DisableCallerRepository is a separate object
        // from the one callerIdFacade builds over the same DAO.
        accountsettings2.LocalSettingsRepository(app, ai.sync.calls.phonebook.SystemContactsAccountConverter(jsonConverter),
            serverRetrofit.create(accountsettings2.AccountSettingsApi::class.java), userStorage,
            DisableCallerRepository(database.disableCallerDao(), database), sharedPreferences,
            ai.sync.calls.menu.settings.data.SimCardStateConverter(jsonConverter))
    }

    /** The organisations' reports, asked of the server and cached in the enrichment table. */
    val organizationRepository: OrganizationRepository by lazy {
        // Shares enrichmentApi and database.enrichmentDao() with personEnrichmentRepository.
        OrganizationRepositoryFactory.newInstance(userStorage, enrichmentApi, database.enrichmentDao(), jsonConverter)
    }

    val workspaceRepository by lazy {
        // One SubscriptionMapper is passed both alone and inside WorkspaceMapper, so workspaces
        // and their subscriptions are mapped by the same object.
        val subscriptionMapper = SubscriptionMapper()
        // The WorkspaceApi service is made here once; networkSyncCoordinator and the sync's
        // workspace side create their own from the same serverRetrofit.
        WorkspaceRepository(ProvideWorkspaceDaoFactory.provideWorkspaceDao(databaseModule, database), ProvideTokenDaoFactory.provideTokenDao(databaseModule, database),
            WorkspaceMapper(subscriptionMapper), subscriptionMapper, database, serverRetrofit.create(WorkspaceApi::class.java),
            userStorage, workspacePreferences)
    }

    /**
     * The view of the workspace that many screens take in place of workspaceRepository; it reads
     * the same preferences and user storage.
     */
    val workspaceState by lazy { WorkspaceState(workspaceRepository, workspacePreferences, userStorage) }

    /** The user's plan as the server's workspace reports it: free, trial or paid. */
    val subscriptionBillingManager by lazy { SubscriptionBillingManager(workspaceRepository) }

    /** Ads and consent; no ad is served here (the ads SDK and the waterfall are stand-ins). */
    val adsManager by lazy {
        // ConsentManager gets serverDebugSettings, the plain val made in the constructor.
        // AdsManager holds subscriptionBillingManager, so building it builds workspaceRepository;
        // the ad delegates get this instance after they are made.
        AdsManager(app, ConsentManager(AdsPrefsHelper(app), serverDebugSettings),
            subscriptionBillingManager, ComponentsCreator())
    }

    /**
     * Google Play's billing client (the served library). Under Robolectric no store answers, so it
     * never connects: no plan can be bought and the user stays unpaid.
     */
    val billingManager by lazy { BillingManager(app, app) }

    /**
     * A plain val; the two report bindings and floatingDelegate wrap subscriptionBillingManager
     * with it through BillingManagerFactory, a new wrapper each time.
     */
    private val billingModule = BillingModule()

    /**
     * Shared by purchaseSyncManager and both purchase workers.
     */
    val purchasesMapper by lazy { PurchasesMapper() }

    /**
     * The PurchasesApi service is made on first read and kept inside this object.
     */
    val purchasesWebService by lazy {
        PurchaseStoreFactory.newInstance(billingModule,
            ServerBillingRepositoryFactory.newInstance(serverRetrofit.create(PurchasesApi::class.java), userStorage))
    }

    /**
     * Gets a new Gson and WorkManager's single instance;
     * StringListFactory.newInstance(billingModule) supplies the list argument.
     */
    val purchaseSyncManager by lazy {
        PurchaseSyncManager(purchasesWebService, billingManager, purchasesMapper, rxSharedPreferences,
            StringListFactory.newInstance(billingModule), Gson(), WorkManager.getInstance(app))
    }

    /**
     * Shared by the main screen, the menu, the sign-in view models, the restore's data clearing
     * and BillingDependencies; reading it builds billingManager and purchaseSyncManager.
     */
    val purchaseController: PurchaseController by lazy {
        PurchaseControllerFactory.newInstance(billingManager, purchaseSyncManager, sharedPreferences)
    }

    /**
     * The app's tracker: Amplitude, Firebase and AppsFlyer (stand-ins here, see stubs/), and the
     * screens' flow log.
     */
    val appAnalytics: AnalyticsTracker by lazy {
        // Built from three trackers, serverDebugSettings, an EventCounter and amplitudeTracker;
        // sharedPreferences fills two slots. amplitudeTracker is also handed out on its own, so
        // both paths end in the same instance.
        PreferencesServiceFactory.newInstance(FirebaseAnalyticsTracker(app), AppsFlyerTracker(app, app),
            serverDebugSettings, EventCounter(sharedPreferences), amplitudeTracker, sharedPreferences)
    }
    /**
     * subscriptionBillingManager goes in as a Provider, read only on get(). It makes its own
     * PermissionChecker and AppPreferences rather than using permissionChecker; reading it builds
     * taskRepository and workspaceState.
     */
    val amplitudeTracker by lazy { AmplitudeTracker(app, userStorage, Provider { subscriptionBillingManager }, taskRepository,
            workspaceState, PermissionChecker(app, AppPreferences(app))) }

    /** Signs the user out (and is the account deletion's gateway): the session ends on the server, the device's state is dropped. */
    val logoutUseCase by lazy {
        // Cycle: this needs serverRetrofit, whose okHttpClient holds logoutInterceptor, which
        // needs logoutUseCase. logoutInterceptor takes it as a Provider and
        // loginNotificationHandler comes here as a lambda; read directly, a lazy would re-enter
        // its own initializer while still building and recurse until the stack overflows.
        LogoutUseCaseFactory.newInstance(app, serverRetrofit.create(AccountApi::class.java),
            phoneLookupService, userStorage,
            WorkManager.getInstance(app), amplitudeTracker, notificationsInteractor, workspacePreferences,
            LocaleManager(app, userStorage, localSettingsRepository), activityTracker, { loginNotificationHandler })
    }

    val taskRepository by lazy {
        // Shares reminderDao with the lazy above; taskManager wraps this repository, while
        // contactInfoRepository, amplitudeTracker and the feed read it directly.
        TaskRepository(ProvideTaskDaoFactory.provideTaskDao(databaseModule, database), reminderDao, database, TaskMapper(userStorage), workspacePreferences)
    }

    /** The device's address book, read and written through its contacts provider. */
    val deviceContactRepository: DeviceContactRepository by lazy {
        // One mapper serves both the repository and its contact loader.
        val mapper = DeviceContactMapperFactory.newInstance(phoneFormatter)
        // The operations builder writes through contactRepository, so reading
        // deviceContactRepository builds contactRepository too.
        val insertContactUseCase = InsertContactUseCaseFactory.newInstance(app, app.contentResolver,
            GroupsSyncUseCaseFactory.newInstance(app, GetAllGroupsUseCaseFactory.newInstance(app)),
            ContactOperationsBuilderFactory.newInstance(app, contactRepository, phoneFormatter))
        DeviceContactsRepositoryFactory.newInstance(app, app.contentResolver, insertContactUseCase, ContactMatcherFactory.newInstance(),
            mapper, ContactLoaderFactory.newInstance(mapper), SearchExecutorHolderFactory.newInstance(), phoneFormatter)
    }

    /** Gathers the sync requests that come close together into one sync worker a workspace. */
    val globalSyncRequestManager by lazy { GlobalSyncRequestManagerFactory.provideContextAnalytics(app, userStorage) }

    /** Asks for a sync of the local calls and contacts with the server. */
    val syncLocalCallsUseCase: SyncLocalCallsUseCase by lazy {
        // Built on globalSyncRequestManager and userStorage; nearly every writer in this class
        // takes this one instance.
        SyncLocalCallsUseCaseFactory.newInstance(globalSyncRequestManager, userStorage)
    }

    /** The device's SIM cards; their numbers are kept in the account's settings. */
    val simCardManager by lazy { SimCardManager(app, SimCardStorage(SettingsStorageImpl(localSettingsRepository)), phoneFormatter) }

    /** Turns the call log's calls and the server's callers into each other's form (call-log upload, callers' info). */
    private val syncConverter by lazy { SyncConverter(phoneFormatter, contactExtendedDataConverter, simCardManager) }

    /** Sends the device's call log to the server and stores the calls and the callers that it answers with. */
    val deviceCallsSyncUseCase by lazy {
        // One CallApi service serves both CallsExistChecker and the use case itself.
        val callApi = serverRetrofit.create(CallApi::class.java)
        // Schedulers.io() is fixed here as the scheduler. CallerContactsConverter wraps
        // syncConverter inside SaveCallersInfoUseCase, and NotSyncedCallsSaver gets its own
        // CallInfoMapper.
        DeviceCallsSyncUseCase(syncConverter, ContactCallMerger(deviceContactRepository, phoneFormatter),
            SaveCallersInfoUseCase(CallerContactsConverter(syncConverter), syncConverter, database.contactDao(), database.contactNumberDao(), database.contactEmailDao(),
                database.contactAddressDao(), database.contactUrlDao(), database.callDao()),
            CallsExistChecker(userStorage, callApi), contactInfoRepository, CallerContactsResolver(database.contactDao()),
            AppContextFactory.provideAppContext(app), callRepository, contactRepository, appAnalytics, Schedulers.io(),
            NotSyncedCallsSaver(callRepository, database.contactDao(), CallInfoMapperFactory.newInstance(phoneFormatter), database.contactNumberDao(), contactInfoRepository),
            callApi, userStorage, workspacePreferences)
    }

    /** Fills in, from the server's callers, the contacts that were stored with no more than a number. */
    val loadCallersInfoUseCase by lazy {
        // Only networkSyncCoordinator's contact repository reads it, through
        // ContactsShortInfoLoader.
        LocalCallsRepositoryFactory.provideInstance(database.contactDao(), database,
            CallersInfoUseCaseFactory.provideInstance(userStorage, serverRetrofit.create(CallersApi::class.java),
                ContactFactory.provideInstance(contactExtendedDataConverter, contactRepository)),
            DataServiceFactory.provideInstance(database.contactDao(), database.contactNumberDao(), database.contactEmailDao(), database.contactAddressDao(), database.contactUrlDao(), CallerContactsConverter(syncConverter)))
    }

    /** Whether the call log's sync is on, and how far it has got in the active workspace. */
    val localCallsSyncManager by lazy { SyncWorkerFactory.newInstance(app, workspacePreferences, permissionChecker, userStorage) }

    /** The feed's first start: the call log's latest calls are stored and sent, once its permission is given. */
    val syncLastCallsOnBoardUseCase by lazy {
        // Holds deviceCallsSyncUseCase and localCallsSyncManager. The feed and permissionWatcher
        // take it, so whichever reads it first builds the call log's sync graph.
        SyncLastCallsOnBoardFactory.newInstance(callRepository, AppContextFactory.provideAppContext(app), syncLocalCallsUseCase,
            simCardManager, phoneFormatter, CompletableDelegate(), permissionChecker, localCallsSyncManager, deviceCallsSyncUseCase)
    }

    /** The contacts as the screens read and change them: the stored ones joined with the address book's. */
    val contactInfoRepository: contact2.ContactRepositoryImpl by lazy {
        // Declared as the concrete contact2.ContactRepositoryImpl, so the casts to
        // ContactRepositoryImpl further down name the same class and always succeed. It builds its
        // own DisabledLookupKeyRepository and CustomFieldRepositoryImpl;
        // customFieldValueRepository is a separate object over the same DAO.
        ContactRepositoryImplFactory.newInstance(contactRepository, DisabledLookupKeyRepositoryFactory.newInstance(database.disabledLookupKeyDao()),
            deviceContactRepository, HasMeetingsRepositoryFactory.provideDao(database.hasMeetingsDao()), ReportFormatter(), taskRepository,
            CustomFieldRepositoryImpl(database, database.customFieldValueDao(), CustomFieldInfoMapper(CustomFieldMapper())), phoneFormatter,
            syncLocalCallsUseCase, workspaceRepository, workspacePreferences, workspaceState, userStorage)
    }

    /** The people's reports, asked of the server and cached in the enrichment table. */
    val personEnrichmentRepository: IPersonEnrichmentRepository by lazy {
        // One ContactAggregator serves the cache lookup and the sync service.
        val contactCopies = ContactAggregator(contactRepository)
        PersonEnrichmentRepositoryFactory.newInstance(database.enrichmentDao(),
            GetCachedEnrichmentUseCaseFactory.newInstance(database.enrichmentDao(), database.contactDao(), jsonConverter, contactCopies),
            EnrichmentSyncServiceFactory.newInstance(jsonConverter, contactCopies, database.enrichmentDao()),
            PersonEnrichmentRepositoryLoaderFactory.newInstance(userStorage, enrichmentApi, database.contactDao(), contactInfoRepository, syncLocalCallsUseCase))
    }

    /** The app's checks of its runtime permissions and roles. */
    val permissionChecker by lazy { PermissionChecker(app, AppPreferences(app)) }

    /** The call's state, one for the during-call and the call screening services. */
    val callStateStore by lazy { CallStateStore() }

    /** Stores the calls that rang while another was followed, once the phone is idle; the App starts it, the calls feed hears it. */
    val callsStateHandler by lazy {
        // callStateStore is the object the during-call and call screening services write; the
        // feed's view model takes this handler.
        CallsStateHandler(callStateStore, phoneFormatter, CallLogRepositoryFactory.provideAppContext(app), callRepository, simCardManager, phoneLookupService)
    }

    /** The app's layout direction, which the App's configuration changes move (configurationDispatcher). */
    val layoutDirectionObserver by lazy { LayoutDirectionObserver(app) }

    /** The App hands each configuration change to the locale and layout direction observers. */
    val configurationDispatcher by lazy { ConfigurationDispatcher(LocaleObserver(app), layoutDirectionObserver) }

    /**
     * One notifier is shared by every notification class built here, including those the ringtone
     * picker's lambdas make.
     */
    private val notifier by lazy { PermissionAwareNotifier(app, permissionChecker) }

    /** The notification sound; a new choice rebuilds each notifier's channel. */
    val ringtonePickerNotification: RingtonePickerNotification by lazy {
        // Every argument after userStorage is a lambda, read only when called. Two return shared
        // lazies (blockNotificationHelper, systemNotificationManager) that themselves take
        // ringtonePickerNotification, so reading them directly here would make this lazy re-enter
        // itself. The other four build a new notification object on each call.
        RingtonePickerNotification(app, userStorage, { BusinessCardNotification(app, notifier, ringtonePickerNotification) },
            { blockNotificationHelper }, { ReminderNotification(app, AppTaskModule().provideRingtoneUriProvider(ringtonePickerNotification), notifier) },
            { systemNotificationManager },
            { ErrorNotifier(app, ringtonePickerNotification, notifier) }, { LoginNotificationPresenter(app, ringtonePickerNotification, notifier) })
    }
    /**
     * Shared by the call screening service, iceManager() and the ringtone picker's lambda.
     */
    val blockNotificationHelper by lazy { BlockNotificationHelperFactory.newInstance(app, notifier, ringtonePickerNotification) }

    // The system notifications and the notification history
    /** Shows the app's notifications (sync errors, tasks, workspace changes) in the system's tray. */
    val systemNotificationManager: SystemNotificationManager by lazy {
        // Shared by notificationsInteractor, the notification storage in repositoryRouter and
        // NotificationsFragment's repository; the NotificationIntentCreator here is new.
        SystemNotificationManagerFactory.newInstance(app, ringtonePickerNotification, NotificationIntentCreator(app), notifier)
    }

    /** The notification history: stored, shown, read and removed per workspace. */
    val notificationsInteractor: NotificationsInteractor by lazy {
        // Its NotificationsRepository is a separate object from the one repositoryRouter's
        // notification storage builds, both over database.notificationDao().
        NotificationsInteractorFactory.newInstance(NotificationsRepository(database.notificationDao(), notification.mapping.NotificationMapper(), database),
            workspacePreferences, workspaceState, systemNotificationManager, syncLocalCallsUseCase)
    }

    init {
        // The receiver gets the shared interactor and, under injectPreferences,
        // syncLocalCallsUseCase.
        bindInjector(OnClickBroadcastReceiver::class.java) { receiver ->
            ClickReceiverMembersInjector.injectNotificationsHandler(receiver, notificationsInteractor)
            ClickReceiverMembersInjector.injectPreferences(receiver, syncLocalCallsUseCase)
        }
    }

    /** Copies a contact into the active workspace (or moves the user to its workspace) before it is used. */
    val contactUseCase: ContactUseCase by lazy {
        // CopyContactUseCase gets its own ContactAggregator; workspaceSwitcher, activeContactLink
        // and syncLocalCallsUseCase are the shared instances.
        ContactUseCaseFactory.newInstance(workspacePreferences, contactRepository,
            CopyContactUseCaseFactory.newInstance(contactRepository, syncLocalCallsUseCase, workspacePreferences,
                ContactAggregator(contactRepository), contactInfoRepository),
            workspaceSwitcher, activeContactLink, syncLocalCallsUseCase)
    }

    /** The tasks and their reminders in the active workspace: the one TaskRepository / TaskManager. */
    val taskManager: TaskManagerImpl by lazy {
        // Takes a new ReminderManager(app), as several bindings do for themselves.
        // ContactCopyServiceFactory wraps contactUseCase, so task changes can copy a contact into
        // the active workspace.
        TaskManagerFactory.newInstance(app, taskRepository, ReminderManager(app), workspacePreferences, workspaceState,
            notificationsInteractor, ContactCopyServiceFactory.newInstance(contactUseCase, workspacePreferences), syncLocalCallsUseCase)
    }

    /** The note written for a task that is not stored yet, kept until its editor saves the task. */
    val noteStore: NoteStore by lazy { InMemoryNoteStoreFactory.newInstance() }

    init {
        // Both Providers are handed over with the args and the activity; only the one that
        // TaskNoteBinder calls gets built. noteStore here is the object EditTaskFragment's view
        // model also receives.
        bindInjector(TaskNoteActivity::class.java) { activity ->
            val binder = TaskNoteBinder()
            val args = binder.readArgs(activity)
            activity.viewModel = binder.createViewModel(args, activity,
                Provider { ExistingTaskNoteViewModelFactory.newInstance(args, taskManager) },
                Provider { NewTaskNoteViewModelFactory.newInstance(args, noteStore) })
        }
    }

    // The task editor (EditTaskFragment in EditTaskActivity), a contact's task list (ContactTaskListFragment in
    // ContactTaskListActivity) and the task search (TaskSearchState in TaskSearchActivity)
    /** The related contacts' names, photos and numbers, as the task screens show them. */
    val contactDetailsProvider: ContactDetailsProvider by lazy {
        AppTaskModule().provideContactUseCase(ContactDetailsRepositoryImpl(contactInfoRepository, contactRepository, phoneFormatter))
    }

    /** Brings a contact picked from another workspace into the active one before a task is related to it. */
    val contactUsedHandler: ContactUsedHandler by lazy {
        ContactUsedHandlerFactory.newInstance(workspacePreferences, ContactUsedRequestExecutorFactory.newInstance(contactUseCase),
            ResultDispatcherFactory.newInstance())
            .apply { init() }
    }

    init {
        bindInjector(EditTaskFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as EditTaskActivity
            val module = AppTaskModule()
            // A missing EXTRA_TASK_UUID gives null, which marks a new task: Arguments(null, true,
            // task from EXTRA_TASK). With a uuid of "t1" it is Arguments("t1", false, ...).
            val taskUuid = activity.intent.getStringExtra(EditTaskActivity.EXTRA_TASK_UUID)
            // ViewModelProvider keeps the view model in the fragment's store, so this factory runs
            // only when none exists; after a configuration change the old view model, holding the
            // arguments read then, is returned.
            fragment.viewModel = ViewModelProvider(fragment, ViewModelFactory {
                TaskEditViewModel(DateOptions(app), TimeOptions(app), RepeatOptions(TaskRepeatFormatter(app)), contactDetailsProvider,
                    noteStore, TaskEditViewModel.Arguments(taskUuid, taskUuid == null,
                        activity.intent.getParcelableExtra(EditTaskActivity.EXTRA_TASK)), module.provideTaskActions(taskManager),
                    module.provideReminderManager(ReminderManager(app)), DueDateFormatter(app), RelativeDateFormatter(app),
                    TaskRepeatFormatter(app), TaskViewStateMapper(DueDateFormatter(app), taskSortStore),
                    module.provideRelationUpdater(ContactRelationUpdater(workspacePreferences, contactUsedHandler)), appAnalytics)
            })[TaskEditViewModel::class.java]
            fragment.flowLogger = appAnalytics
            fragment.noteNavigation = EditTaskModule().provideNavigation(TaskNoteNavigator(activity))
            // The fragment gets the dispatcher itself, so what it hosts is injected through the
            // same bindings.
            fragment.androidInjector = androidInjector
            fragment.permission = permissionRequester
            fragment.taskNavigation = FragmentTimePickerLauncher(fragment)
            fragment.checkPermissionUseCase = permissionChecker
        }
        bindInjector(ContactTaskListFragment::class.java) { fragment ->
            val module = ContactTaskListFragmentModule()
            // On the details screen (a BaseContactDetailsActivity) the args come from its
            // presenter and the view model also gets its viewState; anywhere else the activity
            // must be a ContactTaskListActivity or the cast throws, and viewState is null.
            val details = fragment.requireActivity() as? BaseContactDetailsActivity   // The details screen's activity tab
            val args = if (details != null) ProvideContactTaskListArgsFactory.provideContactTaskListArgs(ContactDetailsActivityModule(), details.presenter)
                else ContactTaskListActivityModule().provideArgs(fragment.requireActivity() as ContactTaskListActivity)
            val viewModel = module.provideViewModel(module.provideFragment(fragment),
                Provider { contact.injection.TaskListViewModel(taskManager, contactDetailsProvider, args, details?.viewState) })
            // The view model goes in first because the adapter built next takes its contract.
            ContactTaskListFragmentMembersInjector.injectSecond(fragment, viewModel)
            ContactTaskListFragmentMembersInjector.injectFirst(fragment, module.provideTaskListConfig(TaskListAdapter(
                TaskViewStateMapper(DueDateFormatter(app), taskSortStore), module.provideViewModelContract(viewModel), fragment.requireContext(),
                taskSortStore, workspacePreferences)))
        }
        // searchUseCase and searchConverter go in as lambdas, read when the search delegate calls
        // them; the activity must be a TaskSearchActivity.
        bindInjector(TaskSearchState::class.java) { fragment ->
            val module = TaskSearchFragmentModule()
            val viewModel = FragmentSearchModule.provideFragmentSearch(module, fragment,
                SearchDelegateFactory.create({ searchUseCase }, { searchConverter }))
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            fragment.adapter = AdapterModule.provideAdapter(module, SearchTaskAdapter(SearchResultModule.provideResultsItem(module, viewModel)))
            val activity = TaskSearchActivityModule.provideFragmentActivity(TaskSearchModule(), fragment.requireActivity() as TaskSearchActivity)
            // A new contactActionRouter is built for this activity; the contact, tag and note
            // searches wire FragmentSearchResultActions the same way.
            fragment.searchNavigation = FragmentSearchResultActions(activeContactLink, phoneFormatter, contactActionRouter(activity), fragment)
            fragment.contactInfoUseCase = contactInfoRepository
            fragment.searchConverter = searchConverter
        }
        // Each broadcast's injection makes a new ReminderNotification with the ringtone picker's
        // URI provider and the shared notifier.
        bindInjector(TaskReminderBroadcastReceiver::class.java) { receiver ->
            TaskReminderBroadcastReceiver_MembersInjector.injectTaskUseCase(receiver, taskManager)
            TaskReminderBroadcastReceiver_MembersInjector.injectTaskCallerInfoUseCase(receiver, contactDetailsProvider)
            TaskReminderBroadcastReceiver_MembersInjector.injectPhoneNumberHelper(receiver, phoneFormatter)
            TaskReminderBroadcastReceiver_MembersInjector.injectReminderNotification(receiver, ReminderNotification_Factory.newInstance(app,
                AppTaskModule().provideRingtoneUriProvider(ringtonePickerNotification), notifier))
        }
    }

    /** The feed's restore state (a backup being restored), kept in preferences. */
    val pagerController: PagerController by lazy { RestoreStateHolder(app) }

    /** The business cards' sent messages, removed with their contact. */
    private val removeMessagesUseCase by lazy {
        // Its BusinessCardMessageRepositoryImpl is separate from businessCardMessageRepository,
        // over the same DAO. Every remove-contact path and relatedContactEntitiesRemover share
        // this instance.
        RemoveMessagesUseCase(BusinessCardMessageRepositoryImpl(ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(databaseModule, database), deviceContactRepository,
            ContactMapper(contactExtendedDataConverter)), syncLocalCallsUseCase)
    }

    /** What hangs on a contact (tasks, numbers, reports, messages, meetings), removed with it. */
    private val relatedContactEntitiesRemover by lazy {
        // Reading it builds taskManager and personEnrichmentRepository. networkSyncCoordinator's
        // contact repository and every RemoveContactUseCase here take this one instance.
        RelatedContactEntitiesRemoverFactory.newInstance(taskManager, database.contactDao(), database.contactNumberDao(), personEnrichmentRepository,
            removeMessagesUseCase, database.hasMeetingsDao())
    }

    /** The sync's network side: one server client a synced type. */
    val networkSyncCoordinator: NetworkSyncCoordinator by lazy {
        // One TagBoardApi serves the three board repositories, and one AppTaskModule the task one.
        // The eleven repositories are positional, in the order createNetworkRepositories expects;
        // the custom field one takes no arguments at all.
        val tagBoardApi = serverRetrofit.create(TagBoardApi::class.java)
        val taskModule = AppTaskModule()
        RepositoryMapFactory().createNetworkRepositories(
            TagBoardColumnNetworkRepositoryFactory.newInstance(tagBoardApi, userStorage, TagBoardColumnNetworkMapperFactory.newInstance()),
            TagBoardItemNetworkRepositoryFactory.newInstance(tagBoardApi, userStorage, TagBoardItemNetworkMapperFactory.newInstance()),
            TagBoardOrderNetworkRepositoryFactory.newInstance(tagBoardApi, userStorage, TagBoardOrderNetworkMapperFactory.newInstance()),
            ContactNoteNetworkRepositoryFactory.newInstance(serverRetrofit.create(ContactNoteApi::class.java), userStorage, NoteNetworkMapperFactory.newInstance()),
            ContactNetworkRepositoryFactory.newInstance(serverRetrofit.create(ContactApi::class.java), userStorage,
                ContactDtoMapperFactory.newInstance(CallerContactMapper2(contactExtendedDataConverter, contactRepository)),
                ContactsShortInfoLoader(loadCallersInfoUseCase, GetContactsShortInfoUseCase(contactRepository)), relatedContactEntitiesRemover),
            CallNetworkRepositoryFactory.newInstance(userStorage, serverRetrofit.create(CallApi::class.java),
                RemoteCallAdapterFactory.newInstance(CallBodyMapper())),
            NotificationNetworkRepositoryFactory.newInstance(serverRetrofit.create(NotificationsApi::class.java), userStorage),
            WorkspaceNetworkRepositoryFactory.newInstance(userStorage, serverRetrofit.create(WorkspaceApi::class.java)),
            TaskNetworkRepositoryFactory.newInstance(userStorage, taskModule.provideTaskApi(serverRetrofit), taskModule.provideAuthTokenProvider(userStorage)),
            CustomFieldNetworkRepositoryFactory.newInstance(),
            CustomFieldValueNetworkRepositoryFactory.newInstance(serverRetrofit.create(CustomFieldValuesApi::class.java), userStorage,
                CustomFieldValueNetworkMapperFactory.newInstance(CustomFieldValueDcMapper())))
    }

    /** Signs in with a Google sign-in's code or ID token (LoginViewModelImpl). */
    val googleAuthUseCase: GoogleAuthUseCase by lazy {
        // Each of the two sign-in use cases builds its own AuthRepository over its own AccountApi
        // service; pushTokenManager is the shared scheduler.
        GoogleAuthUseCaseFactory.newInstance(AuthRepository(serverRetrofit.create(AccountApi::class.java), userStorage), userStorage, pushTokenManager)
    }

    /** Signs in with a Microsoft sign-in's code (LoginViewModelImpl). */
    val microsoftAuthUseCase: MicrosoftAuthUseCase by lazy {
        MicrosoftAuthUseCaseFactory.newInstance(AuthRepository(serverRetrofit.create(AccountApi::class.java), userStorage), userStorage, pushTokenManager)
    }

    /** Shows the sync's errors: the permission and the sign-in-again notifications. */
    val errorNotifier by lazy { ErrorNotifier(app, ringtonePickerNotification, notifier) }

    /** The sync's answer to the server's 4xx: 410 signs the user out, 403 / 421 show the permission notification. */
    val logoutHandler by lazy { LogoutHandler(logoutUseCase, userStorage, SyncErrorRouter(activityTracker), errorNotifier) }

    /**
     * One sync run of a scope: the device's changes sent (CHANGES) or the local data cleared (FULL),
     * then the server's updates taken in and the tag board's order mended.
     */
    val syncOrchestrator: SyncOrchestrator by lazy {
        // logoutHandler reaches the run twice, inside AllClientChangesSyncUseCase and directly,
        // and repositoryRouter twice, in the changes step and in its error handler. The data
        // cleaner is built here; DeleteCallsActivity builds another from the same parts.
        DependencyFactory.newInstance(serverUpdatesSyncUseCase,
            AllClientChangesSyncUseCase(repositoryRouter, networkSyncCoordinator, logoutHandler,
                SyncEntityErrorHandler(repositoryRouter, errorNotifier)),
            ClearUserDataHandler(ContactDataCleanerFactory.newInstance(userStorage, database, LogoCacheCleaner(app), pagerController,
                DeviceContactsHashStoreFactory.newInstance(sharedPreferences), purchaseController)),
            checkOrderUseCase, logoutHandler)
    }

    init {
        // The service shares blockNotificationHelper, contactRepository, callStateStore,
        // phoneFormatter and workspacePreferences with the rest of the app.
        bindInjector(CallsAiCallScreeningService::class.java) { service ->
            CallScreeningServiceInjector.injectConfig(service, blockNotificationHelper)
            CallScreeningServiceInjector.injectCallRepository(service, contactRepository)
            CallScreeningServiceInjector.injectPreferences(service, callStateStore)
            CallScreeningServiceInjector.injectLogger(service, phoneFormatter)
            CallScreeningServiceInjector.injectContactsHelper(service, workspacePreferences)
        }
    }

    /** A caller's contact by number: the stored one, the address book's, then the server's caller info. */
    val phoneLookupService: ContactLookup by lazy {
        // remoteCallers is built again in searchUseCase from the same parts; the two are separate
        // objects.
        val remoteCallers = RemoteCallerInfoRepositoryFactory.newInstance(serverRetrofit.create(CallersApi::class.java), database.contactDao(), userStorage,
            contactRepository, CallerContactMapper(), database.contactNumberDao(), contactInfoRepository, DisabledLookupKeyRepositoryFactory.newInstance(database.disabledLookupKeyDao()), workspacePreferences)
        contacts3.ContactSearchRepository(contactRepository, remoteCallers, deviceContactRepository, phoneFormatter, workspacePreferences)
    }

    /** A number's last call and its contact's last note, from the stored calls, contacts and notes. */
    val callInfoProvider: CallInfoProvider by lazy {
        // Feeds the incoming-call dialog, the floating view's callInfo and the after-call screen's
        // CallInfoSourceImpl. Its ContactNoteService is its own.
        CallInfoUseCase(callRepository, ContactNoteServiceFactory.newInstance(database, database.contactNoteDao(), ContactNoteMapper(), userStorage, workspacePreferences),
            contactRepository, deviceContactRepository, workspacePreferences)
    }

    /** The incoming-call dialog (DialogInjector): the caller's contact, last call and note for its number. */
    init {
        // A new CallInfoViewModel is assigned on every injection; it does not pass through a
        // ViewModelProvider, so nothing keeps it across the dialog's recreation.
        bindInjector(IncomingCallDialog::class.java) { dialog ->
            dialog.viewModel = CallInfoViewModel(phoneLookupService, app, TagLimiter(app), phoneFormatter,
                ContactDisplayFormatter(phoneFormatter, app), callInfoProvider, RelativeDateFormatter(app))
        }
    }

    /** The callers' floating views over other apps, by number: one holder for the during-call service and its controller. */
    val floatingViewsHolder by lazy { FloatingViewsHolder(phoneFormatter) }

    /** Watches the device's call log for the calls' last entries. */
    val callsWatcher by lazy { DefaultIceManager(app, permissionChecker, AppContextFactory.provideAppContext(app)) }

    /**
     * Reacts to the calls that the during-call service follows: stores each call, shows the incoming
     * call's dialog and the caller's floating view, blocks blocked callers and opens the after-call screen.
     * Its state is one call's, so each run of the service gets its own.
     */
    fun iceManager(): DefaultICEManager =
        DefaultICEManager(app, permissionChecker, AfterCallLauncher(app), phoneFormatter, callRepository, contactRepository, phoneLookupService,
            syncLocalCallsUseCase, userStorage, CallEnder(app), localSettingsRepository, smsScheduler, appAnalytics,
            FloatingViewController(app, floatingViewsHolder, phoneFormatter, layoutDirectionObserver), simCardManager,
            blockNotificationHelper, callsWatcher, workspacePreferences, adsManager, RemoteConfigManager())

    /** Removes the contacts whose stored numbers failed to format (the app's update, ContactEmptyIntegrityFixWorker). */
    val removeFailedPhonesUseCase by lazy {
        // The remove-contact use case is built here from the same parts the contact storage and
        // the details screen use.
        val removeContact = RemoveContactUseCaseFactory.newInstance(contactInfoRepository, CallSyncFacadeFactory.newInstance(callRepository, syncLocalCallsUseCase),
            removeMessagesUseCase, relatedContactEntitiesRemover, DisabledLookupKeyRepositoryFactory.newInstance(database.disabledLookupKeyDao()), notificationsInteractor,
            syncLocalCallsUseCase, activeContactLink)
        RemoveFailedPhonesUseCaseFactory.newInstance(app, database.contactDao(), database.contactNumberDao(), phoneFormatter, removeContact, userStorage, sharedPreferences)
    }

    /** A push naming a contact's phone and a message: the message is stored and the card sent (a notification of it). */
    val businessCardPushSender by lazy {
        // The cast names the class contactInfoRepository is declared as, so it always succeeds.
        BusinessCardPushSender(contactInfoRepository as ContactRepositoryImpl, workspacePreferences, workspaceState,
            AddMessageUseCase(businessCardMessageRepository, syncLocalCallsUseCase),
            BusinessCardSenderFactory.newInstance(app, phoneFormatter, BusinessCardNotification(app, notifier, ringtonePickerNotification)),
            ContactCopyServiceFactory.newInstance(contactUseCase, workspacePreferences), syncLocalCallsUseCase, phoneFormatter)
    }

    /** The app's update (OnAppUpgradeBroadcastReceiver): the version kept in the user's settings, the update notification. */
    val appUpgradeHandler by lazy {
        // WorkManager.getInstance returns the process's one WorkManager, so both calls here give
        // the same object. removeFailedPhonesUseCase and assistantMessageManager are shared
        // lazies.
        AppUpgradeHandler(app, AppPreferences(app), userStorage, WorkManager.getInstance(app), PackageVersionProvider(app),
            BackupScheduler(WorkManager.getInstance(app)), assistantMessageManager, localSettingsRepository, removeFailedPhonesUseCase,
            sharedPreferences, workspacePreferences, notifier)
    }

    /** The during-call service follows each call's states; the phone's call-state broadcasts start it. */
    init {
        // iceManager() runs per injection, so each service instance gets its own
        // DefaultICEManager. floatingDelegates is a Provider, and each get() builds a whole new
        // floating-view graph through floatingDelegate(service).
        bindInjector(ICEDuringCallService::class.java) { service ->
            service.floatingViewsHolder = floatingViewsHolder
            service.callStateStore = callStateStore
            // SimCallMonitor is new per service, over the shared simCardManager.
            service.callMonitor = SimCallMonitor(app, simCardManager)
            service.callEventListener = iceManager()
            service.floatingDelegates = Provider { floatingDelegate(service) }
        }
        // The receiver and the during-call service get the same callStateStore.
        bindInjector(PhoneBroadcastReceiver::class.java) { receiver -> receiver.callStateStore = callStateStore }
        // The push service shares pushTokenManager with the sign-in use cases and gets the shared
        // businessCardPushSender.
        bindInjector(CallsFirebaseMessagingService::class.java) { service ->
            service.pushTokenManager = pushTokenManager
            service.businessCardPushSender = businessCardPushSender
            service.syncUseCase = syncLocalCallsUseCase
        }
        // The same appUpgradeHandler is reused by every broadcast.
        bindInjector(OnAppUpgradeBroadcastReceiver::class.java) { receiver -> receiver.upgradeHandler = appUpgradeHandler }
        // Gets a new ReminderManager and, under injectNotifier, the shared taskManager.
        bindInjector(BootReceiver::class.java) { receiver ->
            BootReceiverMembersInjector.injectReminderManager(receiver, ReminderManager(app))
            BootReceiverMembersInjector.injectNotifier(receiver, taskManager)
        }
    }

    /**
     * The caller's floating view of one call (ICEDuringCallService.floatingDelegates): its three
     * tabs' view models share the call's info source, tab, tag and name changes.
     */
    private fun floatingDelegate(service: ICEDuringCallService): ContactFloatingViewDelegate {
        // linkChanges comes from activeContactLink; callInfo, built on it, is the one source every
        // tab below reads.
        val linkChanges = CallContactLinkChangesFactory.provideCallsService(ActiveContactLinkModule(), activeContactLink)
        val callInfo = DuringCallInfoRepositoryFactory.provideInstance(callInfoProvider, linkChanges)
        // These relays and valueHolder are new for each call and shared only inside this graph:
        // tabChanges by the header and the task tab, tagChanges by the header and the tags tab,
        // nameCompletions by both task view models, valueHolder by the due date and the task tab.
        val tabChanges = TabChangeRelayFactory.newInstance()
        val tagChanges = TagChangeRelayFactory.newInstance()
        val nameCompletions = NameCompletionRelayFactory.newInstance()
        val valueHolder = ValueHolderFactory.newInstance()
        // tabCounter goes to the header's ChooseTabUseCase and the task tab's view model.
        val tabCounter = TabBadgeCounterFactory.provideInstance(CountStoreFactory.newInstance(app))
        // One time picker, bound to the service, serves the reminder presenter and the final
        // presenter.
        val timePicker = IceInterceptorFactory.provideIceInterceptor(service)
        val iceModule = ICEDuringCallModule()
        // The colour picker Provider builds a new ColorPickerViewModel and dialog on each get();
        // the navigator goes to the header, the tags and the final presenter.
        val navigator = ContactNavigatorFactory.newInstance(service, Provider {
            CallColorPickerDialogFactory.provideInterceptor(iceModule, service, ColorPickerViewModel(CallColorPickerArgumentsFactory.provideAdapter(iceModule)))
        }, NoteNavigator(service, subscriptionBillingManager))
        val viewModel = ContactFloatingViewModelFactory.createPresenter(service, callInfo, phoneLookupService, tabChanges, tagChanges,
            ChooseTabUseCaseFactory.newInstance(tabCounter), TagLimiter(app), navigator, phoneFormatter, callStateStore, appAnalytics, callRepository,
            subscriptionBillingManager, ContactDisplayFormatter(phoneFormatter, app))
        // dueDate is also wrapped by the adapter that DueDateAdapterFactory makes below.
        val dueDate = CallDueDateViewModelFactory.newInstance(service, DateOptions(app), taskManager, valueHolder)
        val taskList = TaskListViewModelImpl(callInfo, taskManager,
            AppTaskModule().provideContactUseCase(ContactDetailsRepositoryImpl(contactInfoRepository, contactRepository, phoneFormatter)))
        // The person and organisation view models here are built directly, not through a
        // ViewModelProvider, so they live as long as this delegate does.
        val reportModule = FullReportModule()
        val billing = BillingManagerFactory.newInstance(billingModule, subscriptionBillingManager)
        val timeProvider = reportModule.provideTimeProvider(TimeProviderImpl())
        val analyticsHelper = reportModule.provideFullReportAnalyticsHelper(FullReportAnalyticsHelper(appAnalytics))
        val person = PersonDetailsViewModel(PersonDetailsFragmentModule().providesUseCase(PersonDetailsUseCase(personEnrichmentRepository, timeProvider)),
            ResponseToPersonMapper(DateFormatter(app), phoneFormatter), reportModule.provideAttendeeEnrichmentUseCase(), personEnrichmentRepository,
            billing, app, timeProvider, analyticsHelper)
        val organization = OrganizationDetailsViewModel(
            OrganizationDetailsFragmentModule().providesUseCase(OrganizationDetailsUseCase(organizationRepository, TimeProviderImpl())), billing)
        // Uses PersonDetailsFragmentModule's organisation router and CallFullReportModule's report
        // type; the service is the context of every router.
        val clickHandler = FullReportItemClickHandler_Factory.newInstance(service, analyticsHelper, ShowAllRouter(service),
            PersonDetailsFragmentModule().provideShowOrganizationRouter(ShowOrganizationRouter(service)),
            reportModule.provideShowPersonRouter(ShowPersonRouter(service)), reportModule.provideShowImageRouter(ShowImageRouter(service)),
            reportModule.provideNotesRouter(), FullReportTypeFactory.provideFullReportType(CallFullReportModule()), reportModule.provideEventsRouter(),
            reportModule.provideMonetizationRouter(PurchaseRouter(service)))
        // Positional again: the order must match FullReportPresenterFactory.createPresenter. Only
        // the component's lazies (callStateStore, phoneFormatter, taskManager and others) are
        // shared; everything made above belongs to this one delegate.
        return FullReportPresenterFactory.createPresenter(service, floatingViewsHolder, viewModel, CallNoteViewModelImpl(callInfo, contactNoteUseCase),
            CallTagsViewModelFactory.provideInstance(contactTagBoardUseCase, callInfo, navigator, tagChanges, service, appAnalytics, workspaceState),
            ReminderPresenterFactory.newInstance(taskManager, ReminderManager(app), callInfo, timePicker, service, ReminderDateFormatter(app),
                contactInfoRepository, appAnalytics),
            TaskTabViewModel(nameCompletions),
            DuringCallTaskViewModelFactory.newInstance(callInfo, tabChanges, taskManager, valueHolder, nameCompletions, tabCounter, contactInfoRepository,
                appAnalytics, workspaceState),
            dueDate, timePicker, navigator, DueDateAdapterFactory.newInstance(dueDate), DuringCallNotesViewModelImpl(contactNoteUseCase, callInfo),
            NoteListAdapterDelegate(), taskList,
            TaskListAdapter(TaskViewStateMapper(DueDateFormatter(app), taskSortStore), taskList, service, taskSortStore, workspacePreferences),
            CallLogViewModelImpl(callInfo, CallHistoryRepositoryImpl(callRepository)), FullCallLogAdapter(RelativeDateFormatter(app)),
            CallLogDividerAdapter(), person, callInfo, reportModule.provideAbsEventsAdapter(), reportModule.provideEventsRouter(), clickHandler,
            organization, CommonResourcesImpl(app), CompanySelectionRelay(), callStateStore, phoneFormatter, linkChanges,
            AdsDelegateFactory.create({ adsManager }, { appAnalytics }).get())
    }

    /** The debug screens that delete the calls (on the server, then the local data) or the server's contacts, and make up calls. */
    init {
        // The view model gets its own remote call repository, a ContactApi service and a data
        // cleaner built from the same parts as syncOrchestrator's.
        bindInjector(DeleteCallsActivity::class.java) { activity ->
            activity.viewModel = DeleteCallsActivityHelper().createViewModel(activity, Provider {
                DeleteCallsViewModel(userStorage, RemoteCallRepository(serverRetrofit.create(CallApi::class.java), userStorage), callRepository,
                    serverRetrofit.create(ContactApi::class.java), ContactDataCleanerFactory.newInstance(userStorage, database, LogoCacheCleaner(app),
                        pagerController, DeviceContactsHashStoreFactory.newInstance(sharedPreferences), purchaseController))
            })
        }
        // The generator goes to the DAOs through databaseModule.
        bindInjector(DebugInfoCallsActivity::class.java) { activity ->
            activity.callGenerator = DebugCallGenerator(ProvideCallDaoFactory.provideCallDao(databaseModule, database),
                databaseModule.provideContactDao(database), phoneFormatter, workspacePreferences)
        }
    }

    /** Reloads the device contacts on each change to the address book, once contacts may be read. */
    val contactsWatcher by lazy { ContactsWatcher(app, permissionChecker, deviceContactRepository) }

    /** Copies the address book's contacts that the app does not hold yet into its own contacts. */
    val importContactsUseCase: ImportContactsUseCase by lazy {
        // A new DisabledLookupKeyRepository and hash store are made here; the data cleaners of
        // syncOrchestrator and DeleteCallsActivity build their own hash stores on the same
        // sharedPreferences.
        val deviceContactImporter = DeviceContactImporterFactory.newInstance(phoneFormatter, contactRepository, deviceContactRepository,
            DisabledContactFilterFactory.newInstance(DisabledLookupKeyRepositoryFactory.newInstance(database.disabledLookupKeyDao())),
            DeviceContactsHashStoreFactory.newInstance(sharedPreferences), ExecutorHolderFactory.newInstance())
        // The four checkers are the kinds IntegrityCheckWorker's runner also uses, made again
        // here.
        ImportContactsUseCaseFactory.newInstance(deviceContactImporter, contactInfoRepository,
            ContactInfoLoaderFactory.newInstance(contactInfoRepository, contactRepository),
            CheckExtendedDataIntegrityFactory.newInstance(app, contactRepository),
            DuplicateContactCheckerFactory.newInstance(database.contactDao()), AnchorIntegrityCheckerFactory.newInstance(database.contactDao()), database)
    }

    /** The user's personal notes, kept in the personal_note table. */
    val personalNoteService: PersonalNoteService by lazy { PersonalNoteServiceFactory.newInstance(database.personalNoteDao()) }

    /** Personal notes as the note screen creates, edits and removes them; each change asks for a sync. */
    val personalNotesUseCase: PersonalNoteSource by lazy { PersonalNoteSourceFactory.newInstance(personalNoteService, syncLocalCallsUseCase) }

    /** A contact's notes as the note screens and lists read and change them. */
    val contactNoteUseCase: ContactNoteUseCase by lazy {
        // Its ContactNoteService is its own; callInfoProvider, repositoryRouter and the details
        // screen each build another over the same DAO.
        ContactNoteUseCase(ContactNoteServiceFactory.newInstance(database, database.contactNoteDao(), ContactNoteMapper(), userStorage, workspacePreferences),
            syncLocalCallsUseCase)
    }

    /** The search rows' highlight, which the dialpad sets while it shows. */
    val queryHolder = QueryHolder()

    /** Turns the search's found contacts, notes, tasks and tags into the search screens' rows. */
    val searchConverter: ContactSearchMapper by lazy {
        // queryHolder is the plain val above, so the converter and the dialpad's presenter hold
        // one object. phoneFormatter goes in directly, inside ContactDisplayFormatter, and as a
        // Provider.
        SearchComponentFactory.newInstance(app, DueDateFormatterFactory.newInstance(app), queryHolder,
            contactRepository, ContactDisplayFormatter(phoneFormatter, app), ContactMapper(contactExtendedDataConverter), Provider { phoneFormatter })
    }

    /** The search screens' use case: contacts (with the address book's), notes, tasks and tags. */
    val searchUseCase: ContactSearchApi by lazy {
        // Reading it builds searchConverter first, which is passed twice, then the contact, task,
        // call and tag board stack the repository needs.
        val disabledLookupKeys = DisabledLookupKeyRepositoryFactory.newInstance(database.disabledLookupKeyDao())
        val searchRepository = SearchRepositoryImpl(userStorage, database.contactNoteDao(), database.personalNoteDao(), database.collabTagBoardColumnDao(), database.contactDao(), NoteMapper(),
            taskRepository, searchConverter, deviceContactRepository, disabledLookupKeys, phoneFormatter, callRepository,
            collabTagRepository, FuzzyContactSearchUseCase(database.contactDao()), workspaceRepository)
        val remoteCallers = RemoteCallerInfoRepositoryFactory.newInstance(serverRetrofit.create(CallersApi::class.java), database.contactDao(),
            userStorage, contactRepository, CallerContactMapper(), database.contactNumberDao(), contactInfoRepository, disabledLookupKeys, workspacePreferences)
        SearchUseCase_Factory.newInstance(searchRepository, searchConverter, phoneFormatter, remoteCallers, contactInfoRepository,
            ContactDisplayFormatter(phoneFormatter, app), callRepository, workspacePreferences, workspaceState, userStorage, workspaceRepository)
    }

    /** The signed-in user's objects; this root holds them itself. */
    fun userComponent(): AppComponent = this

    /** The active workspace's objects: its id comes from [workspacePreferences]. */
    fun workspaceComponent(): WorkspacePreferences = workspacePreferences

    /** The account's name: changed on this device, then sent to the server by UpdateAccountNameWorker. */
    /** Schedules the weekly contact data check (IntegrityCheckWorker) once the user has logged in. */
    val integrityCheckScheduler: IntegrityCheckScheduler by lazy { WorkSchedulerFactory.provideWorkScheduler(WorkManager.getInstance(app)) }

    /**
     * UpdateAccountNameWorker and SettingsAccountFragment's view model get this same object.
     */
    val accountNameSettings: AccountNameSettings by lazy {
        AccountSyncerFactory.provideInstance(app, serverRetrofit.create(AccountApi::class.java), userStorage, syncLocalCallsUseCase)
    }

    /** The clock that the app's rules read. */
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Applies the language that the user picks (the app's own locale helper). */
    fun localeUpdater(): locale.LocaleUpdater = app.localeHelper

    /**
     * Shared by the number updater, the card saver, uploader and slug checker, and the image
     * uploader.
     */
    val businessCardApi: BusinessCardApi by lazy { serverRetrofit.create(BusinessCardApi::class.java) }

    /** The workspace's own business card as stored on this device. */
    val businessCardRepository by lazy { BusinessCardRepositoryImpl(ProvideBusinessCardDaoFactory.provideBusinessCardDao(databaseModule, database)) }

    /** Saves the card on the device, uploads its images and creates or updates it on the server. */
    val businessCardSaver by lazy {
        // Saver and uploader take the same arguments from different factories; both share
        // businessCardImageUploader.
        BusinessCardSaverFactory.newInstance(app, userStorage, businessCardApi, businessCardRepository, businessCardImageUploader, phoneFormatter)
    }

    private val businessCardImageUploader by lazy {
        // AmazonImageUploader gets its own ImageSizeReducer and an upload API service from
        // serverRetrofit.
        val uploader = AmazonImageUploader(app, ImageSizeReducer(app), userStorage, serverRetrofit.create(AmazonUploadApi::class.java))
        BusinessCardImageUploaderFactory.newInstance(app, businessCardApi, uploader, businessCardRepository)
    }

    /** Reads the workspace's card from the device, updates it on the server, and asks whether a slug is free. */
    val businessCardReader by lazy { BusinessCardReaderFactory.newInstance(businessCardRepository, workspacePreferences) }
    /**
     * UpdateNumbersWorker's number updater uses this one.
     */
    val businessCardUploader by lazy {
        BusinessCardUploaderFactory.newInstance(app, userStorage, businessCardApi, businessCardRepository, businessCardImageUploader, phoneFormatter)
    }
    val businessCardSlugChecker by lazy { BusinessCardSlugCheckerFactory.newInstance(app, userStorage, businessCardApi) }

    /** A new view model of the card editor (one a screen). */
    fun editCardViewModel(): EditCardViewModel {
        // appFlags fills two parameters. A new view model and its parts are made per call;
        // EditBusinessCardFragment calls this only from its Provider.
        val appFlags = AppPreferencesFactory.newInstance(app)
        return BusinessCardFactory.newInstance(app, ProfileRepositoryFactory.provideAnalyticsTracker(userStorage), businessCardSaver, appFlags,
            businessCardUploader, businessCardReader, businessCardSlugChecker, BusinessCardViewFactory.newInstance(app), appFlags,
            SettingsStorageImpl(localSettingsRepository), workspacePreferences)
    }

    /** Sends the card messages written on this device to the server, and removes the ones deleted here. */
    val businessCardMessageSync by lazy {
        // The DAO comes from databaseModule, the same table businessCardMessageRepository reads.
        BusinessCardMessageSync(app, userStorage, serverRetrofit.create(BusinessCardMessageApi::class.java),
            ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(databaseModule, database))
    }

    /** The note editor (NoteActivity): the note its intent names, from the contact or the personal notes. */
    init {
        // selectUseCase gets both note sources with the args and picks the one to use; the
        // activity must be a NoteActivity.
        bindInjector(NoteFragment::class.java) { fragment ->
            val module = NoteModule()
            val activity = fragment.requireActivity() as NoteActivity
            val args = module.getNoteArgs(activity)
            fragment.viewModel = module.createViewModel(activity, Provider {
                NoteEditViewModel(app, module.selectUseCase(args, contactNoteUseCase, personalNotesUseCase), args, appAnalytics) })
            fragment.flowLogger = appAnalytics
        }
    }

    /** The business card's screens. */
    init {
        bindInjector(OpeningsHoursFragment::class.java) { fragment ->
            val module = OpeningsHoursFragmentModule()
            // The activity must be an OpeningHoursActivity, whose intent gives the selected slots.
            val args = module.provideSelectedTimeSlots(fragment.requireActivity() as OpeningHoursActivity)
            OpeningsHoursFragmentInjector.injectPresenterFactory(fragment, OpeningHoursPresenter(fragment.requireContext(), args))
            OpeningsHoursFragmentInjector.injectRouter(fragment, OpeningsHoursPresenterFactory.provideOpeningsHoursPresenter(module, fragment))
        }
        bindInjector(BusinessCardViewFragment::class.java) { fragment ->
            val module = BusinessCardViewModule()
            // Set first, because the Provider below reads fragment.args when it runs.
            fragment.args = BusinessCardViewActivityFactory.provideActivity(module, fragment.requireActivity() as BusinessCardViewActivity)
            fragment.viewModel = module.provideViewModel(fragment, Provider { BusinessCardViewPresenter(fragment.args) })
            fragment.flowLogger = appAnalytics
            fragment.router = BusinessCardViewFragmentFactory.provideFragment(module, fragment)
        }
        // Sixteen of the eighteen delegates take this one viewModel; the two dividers take none.
        bindInjector(EditBusinessCardFragment::class.java) { fragment ->
            val module = EditBusinessCardDelegate()
            val viewModel = module.provideViewModel(fragment, Provider { editCardViewModel() })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            EditBusinessCardFragmentInjector.injectAdapter(fragment, module.buildAdapter(WebsiteDelegate(viewModel), DividerAdapter(),
                SectionDividerDelegate(), AddLogoAdapter(viewModel), LanguageAdapter(viewModel), BusinessNameDelegate(viewModel),
                BusinessDescriptionDelegate(viewModel), FullNameDelegate(viewModel), JobTitleDelegate(viewModel), WebsiteFieldAdapter(viewModel),
                SmsMessageFieldAdapter(viewModel), PhoneTypeSelectorAdapter(fragment.requireContext(), viewModel),
                ShowWhatsAppItemDelegate(viewModel), EmailFieldAdapter(viewModel), AddressFieldAdapter(viewModel),
                OpeningHoursDelegate(viewModel), SocialProfileFieldAdapter(viewModel), ThemeColorDelegate(viewModel)))
            // The activity must be an EditBusinessCardActivity.
            EditBusinessCardFragmentInjector.injectNavigation(fragment, EditBusinessCardNavigatorFactory.provideActivity(module,
                fragment.requireActivity() as EditBusinessCardActivity, fragment))
            EditBusinessCardFragmentInjector.injectRxPermissions(fragment, RxPermissions(fragment))
            EditBusinessCardFragmentInjector.injectTakeImageRequestListener(fragment,
                EditBusinessCardImageListenerFactory.provideCallback(module, fragment))
        }
        // Each injection builds its own SettingsStorageImpl and router.
        bindInjector(BusinessCardPromotionFragment::class.java) { fragment ->
            fragment.userSettingsUseCase = SettingsStorageImpl(localSettingsRepository)
            fragment.activityNavigation = contactActionRouter(fragment.requireActivity())
            fragment.rxPermissions = RxPermissions(fragment)
            fragment.settingsRepository = AppPreferencesFactory.newInstance(app)
            fragment.appFlags = appAnalytics
        }
        // settingsUpdater here is the one shared object the settings screens also write through.
        bindInjector(BusinessCardSecondPromotionFragment::class.java) { fragment ->
            ActivityInjector.injectTracker(fragment, RxPermissions(fragment))
            ActivityInjector.injectSession(fragment, contactActionRouter(fragment.requireActivity()))
            fragment.settingsUpdater = settingsUpdater
            ActivityInjector.injectSettings(fragment, appAnalytics)
            ActivityInjector.injectRepository(fragment, AppPreferencesFactory.newInstance(app))
            ActivityInjector.injectBillingClient(fragment, subscriptionBillingManager)
            ActivityInjector.injectHandler(fragment, activityTracker)
        }
        bindInjector(CameraImageFragment::class.java) { fragment ->
            CameraImageFragmentInjector.injectActivityField(fragment, RxPermissions(fragment))
        }
        // args is set before the Provider reads it, for the same reason as the card view.
        bindInjector(BusinessCardPreviewFragment::class.java) { fragment ->
            val module = BusinessCardPreviewFactory()
            fragment.args = BusinessCardPreviewArgsFactory.provideInjector(module, fragment.requireActivity() as BusinessCardPreviewActivity)
            fragment.viewModel = module.provideViewModel(fragment, Provider { BusinessCardPreviewViewModelFactory.provideService(app,
                businessCardReader, businessCardSaver, assistantMessageManager, permissionChecker, workspacePreferences) })
            fragment.flowLogger = appAnalytics
            fragment.resultListener = BusinessCardPreviewResultFactory.provideFragmentInjector(module, fragment)
        }
        // Places.createClient needs the Places library to be initialized already; it is called
        // only when the Provider runs.
        bindInjector(SearchAddressActivity::class.java) { activity ->
            val module = SearchAddressModule()
            val viewModel = module.provideViewModel(activity, Provider {
                SearchAddressViewModelImpl(app, PlacesRepository(Places.createClient(app)), PredictionMapper()) })
            activity.viewModel = viewModel
            // The two Places adapters that take the viewModel share it with the activity.
            activity.adapter = module.provideSearchAdapter(SectionDividerAdapter(), NearbyPlacesAdapter(),
                PoweredByGoogleAdapter(viewModel), BusinessCardSuggestionAddressAdapter(viewModel))
            activity.callback = module.presenter(activity)
        }
        bindInjector(BusinessDetailsFragment::class.java) { fragment ->
            val module = BusinessDetailsFactory()
            // The activity must be a BusinessDetailsActivity.
            val args = module.readDescriptionArg(fragment.requireActivity() as BusinessDetailsActivity)
            fragment.viewModel = module.provideViewModel(fragment, Provider { BusinessDetailsViewModel(args) })
            fragment.flowLogger = appAnalytics
            fragment.resultListener = module.createPresenter(fragment)
        }
        bindInjector(SmsMessageFragment::class.java) { fragment ->
            val module = SmsMessageDependencies()
            // The activity must be an SmsMessageActivity.
            val args = SmsMessageFragmentProvider.provideSmsMessageComponent(module, fragment.requireActivity() as SmsMessageActivity)
            fragment.viewModel = module.provideViewModel(fragment, Provider { SmsMessageViewModel(app, args) })
            fragment.flowLogger = appAnalytics
            SmsMessageFragmentMembersInjector.injectFragment(fragment, SmsMessagePresenterFactory.provideSmsMessagePresenter(module, fragment))
        }
        bindInjector(BusinessCardMessageFragment::class.java) { fragment ->
            val module = CardMessageViewModelFactory()
            val args = CardMessageProvider.provideCardMessage(module, fragment.requireActivity() as CardMessageActivity)
            // One repository object is reused by the get and remove use cases and the view model;
            // it is separate from businessCardMessageRepository.
            val messages = BusinessCardMessageRepositoryImpl(ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(databaseModule, database), deviceContactRepository,
                ContactMapper(contactExtendedDataConverter))
            fragment.viewModel = module.provideViewModel(fragment, Provider {
                BusinessCardMessageViewModel(args, GetMessageUseCase(messages), RemoveMessagesUseCase(messages, syncLocalCallsUseCase), messages)
            })
            fragment.flowLogger = appAnalytics
        }
    }

    /** Sends the workspace's card by SMS to the contacts picked for it; a new one for each screen. */
    fun businessCardSharePresenter() = BusinessCardSharePresenterFactory.newInstance(app, contactRepository, callRepository,
        contactInfoRepository, phoneFormatter, appAnalytics, businessCardReader, smsDeliveryStatusObserver, SmsAssistantReceiver(smsScheduler),
        subscriptionBillingManager, userStorage, activityTracker, subscriptionBillingManager)

    /** The contacts to send the card to (SearchContactActivity, opened from the card editor and the card view). */
    init {
        bindInjector(SearchContactActivity::class.java) { activity ->
            val module = SearchContactModule()
            // businessCardSharePresenter() makes a new presenter each time the Provider runs.
            val viewModel = CardSearchViewFactory.provideSearchView(module, activity, Provider {
                CardSearchViewModelFactory.newInstance(searchUseCase, searchConverter, callRepository, ContactItemMapper(app),
                    businessCardSharePresenter()) })
            activity.contactActionRouter = contactActionRouter(activity)
            activity.adapter = module.provideSuggestionAdapter(ContactSearchItemDelegate(phoneFormatter, module.provideSuggestionView(viewModel)))
            activity.viewModel = viewModel
            SearchContactActivityMembersInjector.injectPresenter(activity, module.providePresenter(activity))
            // RxPermissions is built on the activity here, not on a fragment.
            SearchContactActivityMembersInjector.injectNavigator(activity, RxPermissions(activity))
        }
        // The dialog only needs the plan.
        bindInjector(SendSmsInputDialogFragment::class.java) { dialog -> dialog.subscriptionStateManager = subscriptionBillingManager }
    }

    /** The calendar app's confirmations that its SMS commands wait for (one for the app: it holds the pending codes). */
    val calendarCommandManager by lazy { CalendarCommandManagerFactory.newInstance(app) }

    /** Sends the calendar app's SMS commands once they are confirmed. */
    val calendarActionHandler by lazy {
        // SmsAssistantReceiver is new here, over the shared smsScheduler.
        CalendarActionHandlerFactory.newInstance(app, calendarCommandManager, permissionChecker, SmsAssistantReceiver(smsScheduler), Gson(),
            appAnalytics, phoneFormatter, smsDeliveryStatusObserver)
    }

    init {
        // The receiver gets the same calendarCommandManager the action handler holds.
        bindInjector(LeaderReceiver::class.java) { receiver ->
            LeaderReceiverMembersInjector.injectActionHandler(receiver, calendarActionHandler)
            LeaderReceiverMembersInjector.injectCommandManager(receiver, calendarCommandManager)
        }
    }

    /** Reads the contacts that a business-card share hands back; a new one each time, as its factory makes it. */
    val shareBusinessCardHandler: ShareBusinessCardHandler
        get() = ShareBusinessCardHandlerFactory.newInstance(userStorage, Gson())

    init {
        // Each read of shareBusinessCardHandler makes a new handler, so each activity and receiver
        // gets its own.
        bindInjector(ShareBusinessCardProxyActivity::class.java) { activity ->
            ShareBusinessCardProxyActivityMembersInjector.injectHandler(activity, shareBusinessCardHandler)
        }
        bindInjector(ShareReceiver::class.java) { receiver ->
            ShareReceiverMembersInjector.injectHandler(receiver, shareBusinessCardHandler)
        }
        // contactInfoRepository fills two slots, once as is and once cast to the class it is
        // declared as, so both hold one object. Each broadcast gets a new ReminderManager,
        // AddMessageUseCase and SmsBusinessCardParser.
        bindInjector(IncomingSmsBroadcastReceiver::class.java) { receiver ->
            IncomingSmsBroadcastReceiverMembersInjector.injectEventSink(receiver, appAnalytics)
            IncomingSmsBroadcastReceiverMembersInjector.injectContactRepository(receiver, contactInfoRepository)
            IncomingSmsBroadcastReceiverMembersInjector.injectContactRepositoryImpl(receiver, contactInfoRepository as ContactRepositoryImpl)
            IncomingSmsBroadcastReceiverMembersInjector.injectMissedCallDao(receiver, ProvideMissedCallDaoFactory.provideMissedCallDao(databaseModule, database))
            IncomingSmsBroadcastReceiverMembersInjector.injectPhoneFormatter(receiver, phoneFormatter)
            IncomingSmsBroadcastReceiverMembersInjector.injectReminderManager(receiver, ReminderManager(app))
            IncomingSmsBroadcastReceiverMembersInjector.injectAddMessageUseCase(receiver, AddMessageUseCase(BusinessCardMessageRepositoryImpl(
                ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(databaseModule, database), deviceContactRepository, ContactMapper(contactExtendedDataConverter)), syncLocalCallsUseCase))
            IncomingSmsBroadcastReceiverMembersInjector.injectSmsBusinessCardParser(receiver, SmsBusinessCardParser(serverDebugSettings))
            IncomingSmsBroadcastReceiverMembersInjector.injectWorkspacePreferences(receiver, workspacePreferences)
        }
    }

    /** The contacts of the current workspace that a task can be related to. */
    val callerInfoUseCase: CallerInfoUseCase by lazy {
        // Reads contacts through contactRepository and the active workspace through
        // workspacePreferences.
        ContactListProvider(contactRepository, workspacePreferences, workspaceRepository, userStorage)
    }

    init {
        // The provider keeps the view model in the fragment's store; the factory runs only when
        // none exists.
        bindInjector(TaskRelationFragment::class.java) { fragment ->
            fragment.viewModel = ViewModelProvider(fragment,
                ViewModelFactory { TaskRelationPickerViewModel(callerInfoUseCase) })
                .get(TaskRelationPickerViewModel::class.java)
            fragment.flowLogger = appAnalytics
            fragment.tagUtils = TagLimiter(app)
        }
    }

    /** The user's quick messages (after a call and in their editor), kept in the app's preferences. */
    val messageEditor: MessageEditor by lazy { DefaultMessageEditor(MessageRepository(sharedPreferences)) }

    /** The quick messages editor (EditMessagesActivity). */
    init {
        // The view model comes from BillingFactory with messageEditor and appAnalytics.
        bindInjector(EditMessagesFragment::class.java) { fragment ->
            val module = ViewModelConfigurator()
            val viewModel = module.provideViewModel(fragment, Provider { BillingFactory.newInstance(messageEditor, appAnalytics) })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            // The cast throws ClassCastException unless BillingFactory's view model is a
            // MessagesViewModel.
            CoreMembersInjector.injectBillingService(fragment,
                FeatureServiceFactory.create(module, MessagesAdapter(fragment.requireContext(), viewModel as MessagesViewModel)))
            CoreMembersInjector.injectAnalytics(fragment, FragmentFactory.newInstance(fragment))
        }
    }

    /** What the call log, contacts and notifications permissions unlock, each time one is given; it watches from when it is made (the main screen). */
    val permissionWatcher by lazy {
        // init() runs once, on first read: from mainViewModel's Provider, the contacts tab, the
        // feed, the notifications screen or permissionRequester, whichever comes first.
        PermissionWatcher(app, permissionChecker, importContactsUseCase, syncLastCallsOnBoardUseCase, syncLocalCallsUseCase,
            localCallsSyncManager).apply { init() }
    }

    /** Asks for the permissions of the feed's and the notifications' rows. */
    val permissionRequester by lazy {
        // Reading it builds contactsWatcher, callsWatcher and permissionWatcher.
        PermissionRequester(app, contactsWatcher, callsWatcher,
            permissionWatcher)
    }

    init {
        // Lookup is by exact class, so each PermissionRowView subclass needs its own binding; each
        // row calls App.component.androidInjector.inject(this) while it inflates. All five rows
        // get the same permissionRequester.
        bindInjector(GiveContactsPermissionListItemView::class.java) { view ->
            ContactsPermissionItemMembersInjector.injectPresenter(view, permissionRequester)
        }
        bindInjector(GiveNotificationsPermissionView::class.java) { view ->
            NotificationsPermissionViewMembersInjector.injectPresenter(view, permissionRequester)
        }
        // The call feed's, contact list's and activity list's permission rows
        bindInjector(GiveCallLogPermissionView::class.java) { CallLogPermissionViewMembersInjector.injectPresenter(it, permissionRequester) }
        // GiveContactsPermissionView gets the same requester through its own injector.
        bindInjector(GiveContactsPermissionView::class.java) { ContactsPermissionViewMembersInjector.injectPresenter(it, permissionRequester) }
        // The activity list's row is bound separately from the feed's, since they are different
        // classes.
        bindInjector(GiveContactsPermissionActivityListItemView::class.java) {
            ContactsPermissionActivityItemMembersInjector.injectPresenter(it, permissionRequester)
        }
    }

    /** What [activity]'s screens open: the app's other screens, calls, messages and outside apps. */
    fun contactActionRouter(activity: FragmentActivity) = ContactActionRouter(activity, workspaceState,
        TaskNavigator(activity, subscriptionBillingManager), NoteNavigator(activity, subscriptionBillingManager), phoneFormatter,
        simCardManager, permissionChecker, permissionRequester)

    // The contacts tab (ContactListFragment): the device's and the stored contacts, and the CSV import;
    // the contact picker (ContactPickerFragment in ContactPickerActivity) that puts the picked contacts on a tag;
    // the CSV import's field matching (MatchFieldsFragment in MatchFieldActivity)
    /** The device's contacts merged with the stored ones of the active workspace, as the contact lists show them. */
    val contactListAggregator: ContactListAggregator by lazy {
        // A new DisabledLookupKeyRepository serves both the filter and the aggregator; the
        // processor gets its own executor holder, mapper and cache.
        val disabledLookupKeys = DisabledLookupKeyRepositoryFactory.newInstance(database.disabledLookupKeyDao())
        ContactListAggregatorFactory.newInstance(contactRepository, deviceContactRepository, taskRepository,
            DisabledContactFilterFactory.newInstance(disabledLookupKeys), ParallelContactProcessorFactory.newInstance(ContactExecutorHolderFactory.newInstance(),
                ContactItemMapperFactory.newInstance(ContactCacheFactory.newInstance())), workspacePreferences, workspaceRepository, userStorage, disabledLookupKeys)
    }

    /** Uploads a CSV file of contacts to the app's server and imports it as its columns were matched. */
    val csvFileImporter by lazy {
        // Shared by MatchFieldsFragment and the contacts tab; TagDetailsListFragment builds its
        // own importer with the same arguments.
        CsvFileImporterFactory.newInstance(ServiceProviderFactory.provideService(apiModule, serverRetrofit), userStorage, UploadFileMapper(), appAnalytics,
            app, workspacePreferences, customFieldStore)
    }

    init {
        // The view model gets the shared csvFileImporter, serverUpdatesObserver and
        // customFieldStore.
        bindInjector(MatchFieldsFragment::class.java) { fragment ->
            val module = FieldsArgsFactory()
            fragment.flowLogger = appAnalytics
            fragment.viewModel = module.provideViewModel(fragment, Provider {
                CsvImportViewModelFactory.newInstance(UploadFileResultFactory.newInstance(module, fragment), app, FieldMapperFactory.newInstance(app),
                    csvFileImporter, Gson(), appAnalytics, serverUpdatesObserver, workspacePreferences, customFieldStore)
            })
        }
        // The activity must be a MainActivity. The Provider makes the list's view model with a new
        // SmsAssistantReceiver and businessCardSharePresenter() each time it runs.
        bindInjector(ContactListFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as MainActivity
            val module = ContactListComponentFactory()
            fragment.flowLogger = appAnalytics
            fragment.mainViewModel = mainViewModel(activity)
            fragment.viewModel = module.createViewModel(fragment, Provider {
                val smsSender = SmsAssistantReceiver(smsScheduler)
                ContactsListViewModelFactory.newInstance(app, contactListAggregator, contactInfoRepository, phoneFormatter,
                    ContactListMapperFactory.newInstance(app, LetterFirstComparator(), permissionChecker), AppPreferences(app), appAnalytics,
                    SendMessageController(SendSmsPresenterFactory.newInstance(app, phoneFormatter, appAnalytics, smsSender, subscriptionBillingManager,
                        ContactInfoBuilderFactory.newInstance(contactInfoRepository, callRepository), smsDeliveryStatusObserver), businessCardSharePresenter()),
                    userStorage, ContactNameFetcher(contactInfoRepository), ContactCopyServiceFactory.newInstance(contactUseCase, workspacePreferences),
                    workspacePreferences, ContactSaverFactory.newInstance(contactInfoRepository, workspacePreferences), localCallsSyncManager, permissionWatcher)
            })
            // The fragment gets the dispatcher itself, so what it hosts is injected through these
            // bindings.
            ContactListMembersInjector.injectAndroidInjector(fragment, androidInjector)
            ContactListMembersInjector.injectViewModelFactory(fragment, DrawerController(activity))
            ContactListMembersInjector.injectDispatcher(fragment, ContactListRouterProvider.provideRouter(module, fragment, contactActionRouter(activity)))
            ContactListMembersInjector.injectPreferences(fragment, phoneFormatter)
            ContactListMembersInjector.injectNavigator(fragment, RxPermissions(fragment))
            // The CSV import presenter here shares csvFileImporter with MatchFieldsFragment.
            ContactListMembersInjector.injectRouter(fragment, CsvImportPresenter(activity, ContactListFragmentManagerProvider.provideFragmentManager(module, fragment),
                ContactListDisposableProvider.provideCompositeDisposable(module, fragment),
                csvFileImporter, subscriptionBillingManager, appAnalytics, Gson()))
            ContactListMembersInjector.injectStore(fragment, TagLimiter(app))
        }
        bindInjector(ContactPickerFragment::class.java) { fragment ->
            val activity = fragment.requireActivity()
            // Reads the keys ContactPickerActivity.createIntent writes: the "tag" parcelable
            // inside the "key-payload" bundle. Started any other way, tag is null and
            // TagArguments(null) is passed.
            val tag = activity.intent.getBundleExtra("key-payload")?.getParcelable<Tag>("tag")
            fragment.viewModel = ViewModelProvider(fragment, ViewModelFactory {
                TagContactsPresenterFactory.provideService(app, contactListAggregator,
                    ContactSearchProcessor(searchUseCase, searchConverter, LetterFirstComparator()), contactInfoRepository,
                    ContactSaverFactory.newInstance(contactInfoRepository, workspacePreferences), phoneFormatter,
                    PickerContactListMapperFactory.provideStorage(app, LetterFirstComparator()), contactTagBoardUseCase, searchConverter,
                    TagContactsPresenter.TagArguments(tag), ContactCopyServiceFactory.newInstance(contactUseCase, workspacePreferences), appAnalytics)
            })[TagContactsPresenter::class.java]
            fragment.flowLogger = appAnalytics
            ContactPickerMembersInjector.injectFactory(fragment, ContactPickerNavigator(fragment, contactActionRouter(activity)))
        }
    }

    /** The search screen (SearchActivity): the results of the query that it keeps in its CallViewModel. */
    init {
        // The activity may be any FragmentActivity; a new router is made for it.
        bindInjector(SearchFragment::class.java) { fragment ->
            val module = SearchFragmentModule()
            val activity = fragment.requireActivity()
            val router = contactActionRouter(activity)
            val viewModel = module.createViewModel(fragment, Provider {
                SearchViewModel(searchUseCase, contactInfoRepository, searchConverter, phoneFormatter, appAnalytics) })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            SearchFragmentInjector.injectSettings(fragment, router)
            // A Provider: the fragment gets a new adapter on each get().
            SearchFragmentInjector.injectAdapter(fragment, Provider { module.createAdapter(SearchNoteAdapter(viewModel, viewModel),
                SearchContactAdapter(activity, viewModel, phoneFormatter), SearchTaskAdapter(viewModel)) })
            SearchFragmentInjector.injectProcessor(fragment, appAnalytics)
            // CallViewModel comes from the activity's store, so the fragment reads the query the
            // activity keeps.
            SearchFragmentInjector.injectNavigator(fragment,
                ViewModelProvider(activity, ViewModelFactory { SuggestionStateFactory.provideSuggestionState() })[CallViewModel::class.java])
            SearchFragmentInjector.injectRouter(fragment, module.provideNavigation(SearchFragmentActions(fragment)))
            SearchFragmentInjector.injectPresenter(fragment, module.provideSearchNavigation(
                FragmentSearchResultActions(activeContactLink, phoneFormatter, router, fragment)))
        }
    }

    /** The contacts found for a query on their own screen (ContactSearchActivity, its intent's "KEY_QUERY"). */
    init {
        // A new router is built for the fragment's activity.
        bindInjector(SearchBase::class.java) { fragment ->
            val module = ContactSearchModule()
            val viewModel = ContactSearchViewModelBinder.createPresenter(module, fragment, Provider {
                ContactSearchViewModelFactory.newInstance(searchUseCase, searchConverter) })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            fragment.adapter = ContactSearchAdapterFactory.createAdapter(module, SearchContactAdapter(fragment.requireContext(),
                ContactSearchSelectionFactory.createSection(module, viewModel), phoneFormatter))
            fragment.searchNavigation = FragmentSearchResultActions(activeContactLink, phoneFormatter,
                contactActionRouter(fragment.requireActivity()), fragment)
            fragment.contactInfoUseCase = contactInfoRepository
            fragment.searchConverter = searchConverter
        }
    }

    /** A contact's notes on their own screen (NoteListActivity, its intent's NoteListArgs) and on the details screen's activity tab. */
    init {
        // As with the contact's task list: on the details screen the args and viewState come from
        // the activity; elsewhere the activity must be a NoteListActivity and the view model
        // builds its own presenter on activeContactLink.
        bindInjector(NoteListFragment::class.java) { fragment ->
            val module = NoteListModule()
            val details = fragment.requireActivity() as? BaseContactDetailsActivity   // The details screen's activity tab
            val args = if (details != null) ProvideNoteListArgsFactory.provideNoteListArgs(ContactDetailsActivityModule(), details.presenter)
                else module.provideNoteListInfo(fragment.requireActivity() as NoteListActivity)
            fragment.viewModel = NoteListViewModelProvider().createViewModel(fragment, Provider {
                NoteListViewModel(details?.viewState ?: module.provideNoteListPresenter(args, activeContactLink), args, contactNoteUseCase) })
            fragment.flowLogger = appAnalytics
        }
    }

    /** Writes the account's settings on this device and schedules their upload. */
    val settingsUpdater by lazy { SettingsUpdater(localSettingsRepository) }

    /** Uploads the pending local settings / merges the server's into them (the settings workers). */
    val settingsSyncUseCase by lazy {
        // Shared by both settings workers.
        SettingsSyncUseCase(localSettingsRepository, SettingsMapper(), assistantMessageManager)
    }

    /** The callers blocked on this device (the disabled-callers lists and the assistant's exceptions). */
    val callerIdFacade by lazy {
        // The cast succeeds only if the object DeviceContactsRepositoryFactory made is also a
        // DeviceContactsRepository; otherwise the first read of callerIdFacade throws
        // ClassCastException.
        CallerBlockUseCaseImpl(DisableCallerRepository(database.disableCallerDao(), database), contactInfoRepository,
            deviceContactRepository as DeviceContactsRepository)
    }

    /** The assistant's auto messages: their texts, links and the callback link asked of the server. */
    val assistantMessageManager by lazy {
        // Reading it builds businessCardRepository, localSettingsRepository, callerIdFacade and
        // settingsUpdater; settingsSyncUseCase, appUpgradeHandler and the after-call screen take
        // this one instance.
        AssistantMessageManager(app, businessCardRepository, localSettingsRepository, deviceContactRepository, callerIdFacade,
            phoneFormatter, subscriptionBillingManager, serverRetrofit.create(CallbackApi::class.java), userStorage,
            database.missedCallDao(), settingsUpdater, appAnalytics, workspacePreferences)
    }

    /** The settings screens. */
    init {
        // The main settings screen only needs navigation, permissions and the plan.
        bindInjector(SettingsMainFragment::class.java) { fragment ->
            CallSessionMembersInjector.injectNavigation(fragment, FragmentNavigator(fragment))
            CallSessionMembersInjector.injectPermissionUseCase(fragment, permissionChecker)
            CallSessionMembersInjector.injectBillingTracker(fragment, subscriptionBillingManager)
        }
        bindInjector(GeneralSettingsFragment::class.java) { fragment ->
            CallMembersInjector.injectNavigation(fragment, FragmentNavigator(fragment))
            // A new view model per injection, outside any ViewModelProvider.
            fragment.viewModel = CallRepositoryFactory.newInstance(
                SettingsStorageImpl(localSettingsRepository), settingsUpdater, appAnalytics)
            fragment.flowLogger = appAnalytics
        }
        bindInjector(GreetingMessageFragment::class.java) { fragment ->
            CallStateMembersInjector.injectNavigation(fragment, FragmentNavigator(fragment))
            CallStateMembersInjector.injectPermissionUseCase(fragment, permissionChecker)
            CallStateMembersInjector.injectRxPermissions(fragment, RxPermissions(fragment))
            // Also made per injection, with assistantMessageManager and businessCardReader.
            fragment.viewModel = CallControllerFactory.newInstance(settingsUpdater, appAnalytics,
                assistantMessageManager, businessCardReader)
            fragment.flowLogger = appAnalytics
        }
        bindInjector(AssistantSettingsFragment::class.java) { fragment ->
            fragment.navigation = FragmentNavigator(fragment)
            fragment.analyticsTracker = appAnalytics
            fragment.permissionUseCase = permissionChecker
            fragment.rxPermissions = RxPermissions(fragment)
            // Built directly per injection, not through a provider.
            fragment.viewModel = AssistantSettingsViewModelImpl(settingsUpdater, assistantMessageManager, businessCardReader)
            fragment.flowLogger = appAnalytics
        }
    }

    init {
        bindInjector(DeleteAccountFragment::class.java) { fragment ->
            NotificationMembersInjector.injectChannel(fragment, FragmentNavigator(fragment))
            // The view model gets logoutUseCase and its own AccountDeletionRepository.
            fragment.viewModel = NotificationFactory.newInstance(app, userStorage, ProfileRepositoryFactory.provideAnalyticsTracker(userStorage),
                logoutUseCase, AccountDeletionRepository(serverRetrofit.create(AccountApi::class.java), userStorage), appAnalytics)
            fragment.flowLogger = appAnalytics
        }
    }

    /** The notifications, calls and account settings screens (SettingsActivity, FragmentNavigator). */
    init {
        // Gets the shared ringtonePickerNotification.
        bindInjector(SettingsNotificationsFragment::class.java) { fragment ->
            CallViewMembersInjector.injectNotificationRingtonePicker(fragment, ringtonePickerNotification)
        }
        bindInjector(SettingsCallsFragment::class.java) { fragment ->
            val activity = fragment.requireActivity()
            CallDetailMembersInjector.injectNavigation(fragment, FragmentNavigator(fragment))
            // The draw-on-top and call screening delegates are made for this activity.
            CallDetailMembersInjector.injectPermissionDelegate(fragment, SettingsDrawOnTopDelegate(permissionChecker,
                CallScreeningRole(activity, permissionChecker), DrawOnTopPermissionDelegate(activity, permissionChecker, amplitudeTracker),
                permissionRequester))
            fragment.viewModel = TimelineViewModelFactory().provideViewModel(fragment, Provider {
                CallDataFactory.newInstance(SettingsStorageImpl(localSettingsRepository), settingsUpdater, appAnalytics,
                    SimCardLoaderFactory.newInstance(simCardManager), SimCardStateMapper(), permissionChecker) })
            fragment.flowLogger = appAnalytics
        }
        bindInjector(SettingsAccountFragment::class.java) { fragment ->
            ServiceHandleInjector.injectField(fragment, FragmentNavigator(fragment))
            fragment.viewModel = ContactDetailsViewModelFactory().provideViewModel(fragment, Provider {
                // Gets accountNameSettings and logoutUseCase.
                ServiceLocatorFactory.newInstance(app, userStorage, ProfileRepositoryFactory.provideAnalyticsTracker(userStorage),
                    logoutUseCase, accountNameSettings, appAnalytics) })
            fragment.flowLogger = appAnalytics
        }
        bindInjector(AccountSettingsFragment::class.java) { fragment ->
            ActivityMembersInjector.injectCallsHelper(fragment, FragmentNavigator(fragment))
            // adsManager and appAnalytics go in as given.
            ActivityMembersInjector.injectCallsData(fragment, adsManager)
            ActivityMembersInjector.injectAdsManager(fragment, appAnalytics)
            fragment.viewModel = CallRecordingViewModelFactory().provideViewModel(fragment, Provider {
                ReportDataFactory.newInstance(SettingsStorageImpl(localSettingsRepository), settingsUpdater, workspaceState, appAnalytics) })
            fragment.flowLogger = appAnalytics
        }
        // The settings' auto messages (FragmentNavigator.openSearch), which lead to the greeting and missed-call messages
        bindInjector(AutomaticMessagesFragment::class.java) { fragment ->
            fragment.viewModel = AutomaticMessagesViewModelFactory().provideViewModel(fragment, Provider { AutomaticMessagesViewModel(subscriptionBillingManager) })
            // Its view model only needs the plan.
            fragment.flowLogger = appAnalytics
            fragment.settingsNavigation = FragmentNavigator(fragment)
        }
        // The workspace settings (the active workspace's name and its contacts' export from the server); nothing opens them
        bindInjector(WorkspaceSettingsFragment::class.java) { fragment ->
            CallbackInjector.injectCallback(fragment, FragmentNavigator(fragment))
            val factory = CallSummaryViewModelFactory()
            // The export is built per injection, whether or not the view model is created.
            val export = ContactExportActionFactory.newInstance(app, serverRetrofit.create(ContactApi::class.java), workspacePreferences,
                userStorage, ContactsExportUseCase(GenerateCsvFileUseCase(app, CsvFileWriter(app)), GetShareIntentUseCase(app),
                    ContactCsvBuilder(app, phoneFormatter)), Provider { CacheStore() }, appAnalytics)
            // The disposable Provider reads fragment.viewModel when called, so it must not be
            // called before this assignment finishes.
            fragment.viewModel = factory.provideViewModel(fragment, Provider {
                WorkspaceSettingsViewModelFactory.newInstance(app, workspaceRepository,
                    UpdateWorkspaceNameUseCase(workspaceRepository, workspacePreferences, syncLocalCallsUseCase),
                    ExportDelegateFactory.newInstance(export, app, Provider { factory.getCompositeDisposable(fragment.viewModel) }))
            })
            fragment.flowLogger = appAnalytics
        }
    }

    // ---- Tags: the contacts' tags (the workspace's tag board) and the screens that edit them
    /** The tags as the screens use them: each change syncs the board, and the address book export follows the auto-save tags. */
    val contactTagBoardUseCase: ContactTagBoardUseCase by lazy {
        // Cycle: contactExportScheduler needs exportContactsToPhoneBookUseCase, which needs
        // contactTagBoardUseCase; the Provider here reads the scheduler only on get(), after this
        // lazy is built.
        SyncTaskFactory.newInstance(collabTagRepository, contactRepository, contactInfoRepository, syncLocalCallsUseCase, appAnalytics,
            ContactCopyServiceFactory.newInstance(contactUseCase, workspacePreferences),
            Provider { contactExportScheduler })
    }

    /** Writes the contacts of the auto-save tags to the address book; it takes export requests from when it is made. */
    val contactExportScheduler: ContactExportScheduler by lazy {
        // subscribeToExports() runs once, on first read of this lazy.
        ExportContactsFactory.newInstance(app, collabTagRepository, exportContactsToPhoneBookUseCase).apply { subscribeToExports() }
    }
    private val exportContactsToPhoneBookUseCase by lazy {
        // Takes contactTagBoardUseCase directly; the cycle is cut on the other side.
        ExportContactsToPhoneBookUseCaseFactory.newInstance(userStorage,
            contactTagBoardUseCase, localSettingsRepository, contactInfoRepository, contactRepository,
            ConfigurationFactory.newInstance(deviceContactRepository))
    }

    init {
        // The phonebook export's worker (ContactExportScheduler enqueues it)
        bindInjector(ExportContactsToPhonebookWorker::class.java) { worker ->
            worker.exportContactsToPhoneBookUseCase = exportContactsToPhoneBookUseCase
            // The worker gets the same export use case contactExportScheduler holds.
            worker.permissionChecker = permissionChecker
            worker.userStorage = userStorage
        }
    }

    init {
        // Their fragments set up the toolbar (title, back arrow, menu) through BaseActivity's action bar.
        bindInjector(EditTagListActivity::class.java) { activity -> activity.androidInjector = androidInjector }
        // The tag details activity needs only the dispatcher for its fragments.
        bindInjector(TagDetailsListActivity::class.java) { activity -> activity.androidInjector = androidInjector }
        bindInjector(EditTagListFragment::class.java) { fragment ->
            val arguments = EditTagListStateMapper().createState(fragment.requireActivity() as EditTagListActivity)
            fragment.args = arguments
            fragment.navigation = EditTagListNavigator(fragment)
            fragment.viewModel = TagListViewModelFactory().provideViewModel(fragment, Provider {
                EditTagListViewModel(contactTagBoardUseCase, arguments, appAnalytics, subscriptionBillingManager, TagItemFactory(),
                    ContactTagsUpdater(contactTagBoardUseCase, syncLocalCallsUseCase, appAnalytics), workspacePreferences, workspaceState)
            })
            fragment.flowLogger = appAnalytics
        }
        bindInjector(EditTagFragment::class.java) { fragment ->
            val arguments = EditTagStateModule().provideEditTagState(fragment.requireActivity() as EditTagActivity)
            fragment.viewModel = TagViewModelModule().provideViewModel(fragment, Provider {
                ContactTagsViewModel(contactTagBoardUseCase, arguments, appAnalytics, subscriptionBillingManager)
            })
            // Reads fragment.viewModel, so it must follow the assignment above.
            fragment.editTagAdapter = EditTagAdapter(fragment.requireContext(), fragment.viewModel)
            fragment.navigation = TagDialogHelper(fragment)
            fragment.flowLogger = appAnalytics
        }
    }

    // A tag's contacts (TagDetailsListFragment in TagDetailsListActivity, opened from the tags tab)
    init {
        bindInjector(TagDetailsListFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as TagDetailsListActivity
            val module = TagDetailsListModule()
            val args = TagDetailsListInputFactory().createArgs(activity)
            // One converter serves both the CSV exporter and the tagged contacts loader.
            val boardContact = BoardContactConverter(app, ContactDisplayFormatter(phoneFormatter, app), contactRepository)
            fragment.flowLogger = appAnalytics
            fragment.viewModel = module.createViewModel(fragment, Provider {
                // The view model Provider builds a new sender, exporter and contact list each time
                // it runs.
                val sender = SendMessageController(SendSmsPresenter(app, phoneFormatter, appAnalytics, SmsAssistantReceiver(smsScheduler),
                    subscriptionBillingManager, ContactInfoBuilder(contactInfoRepository, callRepository), smsDeliveryStatusObserver), businessCardSharePresenter())
                val exporter = BoardCsvExporter(contactTagBoardUseCase, boardContact, ContactsExportUseCase(GenerateCsvFileUseCase(app, CsvFileWriter(app)),
                    GetShareIntentUseCase(app), ContactCsvBuilder(app, phoneFormatter)), customFieldValueRepository)
                val contacts = ObserveContactsListUseCase(CollabTagBoardUseCase(collabTagRepository, taskRepository, syncLocalCallsUseCase, contactRepository,
                    Provider { workspacePreferences }, notificationsInteractor), ContextStoreFactory.newInstance(app, ContactDisplayFormatter(phoneFormatter, app),
                    contactRepository), ContactSorterFactory.newInstance(LetterFirstComparator()))
                TagDetailsListViewModelFactory.newInstance(app, contactTagBoardUseCase, collabTagRepository, localCallsSyncManager, workspaceState,
                    workspacePreferences, callRepository, sender, appAnalytics, userStorage, TaggedBoardContactsLoader(contactTagBoardUseCase, boardContact),
                    AppPreferences(app), contactInfoRepository, localSettingsRepository, settingsUpdater,
                    TagAutoSaveController(contactTagBoardUseCase, contactExportScheduler, appAnalytics), exporter, contacts, phoneFormatter, args)
            })
            // The fragment gets the dispatcher itself.
            TagDetailsListMembersInjector.injectAndroidInjector(fragment, androidInjector)
            // args also fills the request-listener slot.
            TagDetailsListMembersInjector.injectRequestListener(fragment, args)
            TagDetailsListMembersInjector.injectSessionManager(fragment, AutoSaveTagHandler(fragment, module.provideViewModel(fragment.viewModel)))
            TagDetailsListMembersInjector.injectStateHolder(fragment, module.providePresenter(fragment, contactActionRouter(activity), Gson()))
            TagDetailsListMembersInjector.injectPreferences(fragment, phoneFormatter)
            TagDetailsListMembersInjector.injectNavigator(fragment, RxPermissions(fragment))
            // A second CSV importer, separate from csvFileImporter, with the same arguments.
            TagDetailsListMembersInjector.injectViewModelFactory(fragment, CsvImportPresenter(activity, module.provideChildFragmentManager(fragment),
                module.provideDisposables(fragment), CsvFileImporterFactory.newInstance(ServiceProviderFactory.provideService(apiModule, serverRetrofit), userStorage,
                    UploadFileMapper(), appAnalytics, app, workspacePreferences, customFieldStore), subscriptionBillingManager, appAnalytics, Gson()))
            TagDetailsListMembersInjector.injectRouter(fragment, TaskViewStateMapper(DueDateFormatter(app), taskSortStore))
        }
        // The contacts that carry a tag (TagSearchActivity, its intent's "KEY_QUERY" is the tag's uuid).
        bindInjector(ContactSearchViewModel::class.java) { fragment ->
            val module = SearchModule()
            // The view model gets the shared searchUseCase and searchConverter.
            val viewModel = module.provideViewModel(fragment, Provider { TagSearchViewModel(searchUseCase, searchConverter) })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            fragment.adapter = module.createAdapter(SearchContactAdapter(fragment.requireContext(), module.castViewModel(viewModel), phoneFormatter))
            fragment.searchNavigation = FragmentSearchResultActions(activeContactLink, phoneFormatter, contactActionRouter(fragment.requireActivity()), fragment)
            fragment.contactInfoUseCase = contactInfoRepository
            fragment.searchConverter = searchConverter
        }
    }

    /** The restore of the account's data after login (RestoreFragment over MainActivity): RestoreWorker's progress, or a sign-out. */
    init {
        bindInjector(RestoreFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as MainActivity
            fragment.analytics = userStorage
            fragment.mainNavigation = activity.navigator
            fragment.workspaceRepository = workspaceState
            fragment.amplitudeTracker = amplitudeTracker
            fragment.workspaceManager = workspacePreferences
            fragment.languageChangeHandler = LocaleManager(app, userStorage, localSettingsRepository)
            val module = ViewModelModule()
            // The view model gets pagerController and logoutUseCase.
            fragment.viewModel = module.provideViewModel(module.asFragment(fragment), Provider {
                RestoreViewModel(app, userStorage, ProfileRepositoryFactory.provideAnalyticsTracker(userStorage), pagerController, logoutUseCase) })
            fragment.flowLogger = appAnalytics
        }
    }

    /** The debug settings (DebugActivity): a server host change signs the user out. */
    init {
        // The debug screen gets the one serverDebugSettings made at construction.
        bindInjector(DebugSettingsFragment::class.java) { fragment ->
            fragment.debugSettings = serverDebugSettings
            fragment.logoutUseCase = logoutUseCase
        }
    }

    /** Zendesk's stand-in: the support user and the feedback tickets. */
    val zendeskHelper by lazy {
        // Shared by FAQActivity, the menu, the sign-in help, the feedback screen and its worker.
        ZendeskHelperFactory.newInstance(app, app, WorkManager.getInstance(app), workspaceState, userStorage, subscriptionBillingManager)
    }

    // A report section's whole list and an organisation's funding history
    init {
        // A local function of this init block, used only by the two bindings below. It reads
        // fragment.reportType, so each list gets a handler for its own report type.
        fun reportItemClickHandler(fragment: DataListFragment): FullReportItemClickHandler {
            val context = fragment.requireActivity()
            val reportModule = FullReportModule()
            return FullReportItemClickHandler_Factory.newInstance(context,
                reportModule.provideFullReportAnalyticsHelper(FullReportAnalyticsHelper(appAnalytics)), ShowAllRouter(context),
                ShowOrganizationRouter(context), reportModule.provideShowPersonRouter(ShowPersonRouter(context)),
                reportModule.provideShowImageRouter(ShowImageRouter(context)), reportModule.provideNotesRouter(), fragment.reportType,
                reportModule.provideEventsRouter(), reportModule.provideMonetizationRouter(PurchaseRouter(context)))
        }
        // Each injection makes a new click handler and FullReportModule.
        bindInjector(DataListFragment::class.java) { fragment ->
            fragment.adapter = DataListFragmentModule_ProvideDataAdapterFactory.provideDataAdapter(DataListFragmentModule(),
                reportItemClickHandler(fragment), FullReportModule().provideCommonResources(CommonResourcesImpl(app)))
        }
        // FundingHistoryFullFragment is passed where a DataListFragment is expected, so it is one;
        // it still needs its own binding, since lookup is by exact class.
        bindInjector(FundingHistoryFullFragment::class.java) { fragment ->
            fragment.adapter = FundingHistoryFullFragmentModule_ProvideDataAdapterFactory.provideDataAdapter(FundingHistoryFullFragmentModule(),
                reportItemClickHandler(fragment), FullReportModule().provideCommonResources(CommonResourcesImpl(app)))
        }
    }

    // The help centre's FAQ screen
    init {
        // The FAQ screen gets the shared zendeskHelper and serverDebugSettings.
        bindInjector(FAQActivity::class.java) { activity ->
            FAQActivityMembersInjector.injectZendeskHelper(activity, zendeskHelper)
            FAQActivityMembersInjector.injectViewModelFactory(activity, serverDebugSettings)
        }
    }

    /** The side menu (MenuFragment): the profile, the plan's header, the card, settings and sign-out. */
    init {
        // One router made here is shared by the fragment's navigation, its meeting launcher and
        // the card navigator.
        bindInjector(MenuFragment::class.java) { fragment ->
            val module = NavigationViewModelFactory()
            val activity = fragment.requireActivity()
            val router = contactActionRouter(activity)
            fragment.activityNavigation = router
            fragment.navigation = module.adaptNavigation(BusinessCardNavigatorImpl(fragment, activity,
                ContactMeetingLauncher(activity, fragment, router, RxPermissions(fragment)), router))
            fragment.userSettings = userStorage
            fragment.zendeskHelper = zendeskHelper
            fragment.analyticsTracker = appAnalytics
            fragment.billingManager = subscriptionBillingManager
            fragment.purchaseSubscriptionRouter = PurchaseRouter(activity)
            fragment.purchasesManager = purchaseController
            fragment.viewModel = module.createViewModel(fragment, Provider {
                SettingsViewModel(app, ProfileRepositoryFactory.provideAnalyticsTracker(userStorage), userStorage,
                    AppPreferencesFactory.newInstance(app), logoutUseCase, businessCardReader, workspaceUseCase, permissionChecker,
                    subscriptionBillingManager, workspaceState) })
            fragment.flowLogger = appAnalytics
        }
    }

    // The main screen (MainActivity, MainFragment and the permissions screen that it lays over it)
    /** Reminds a signed-out user to sign in; a sign-in (LoginViewModelImpl) and a sign-out (logoutUseCase) tell it. */
    val loginNotificationHandler by lazy {
        // Its presenter is a lambda, so each call builds a new LoginNotificationPresenter.
        LoginNotificationHandler(app, userStorage, AlarmScheduler(app), LoginNotificationCounter(sharedPreferences),
            { LoginNotificationPresenter(app, ringtonePickerNotification, notifier) }, activityTracker, appAnalytics)
    }

    init {
        // The login reminder's alarm (LoginNotificationHandler sets it, MainActivity at the launch)
        bindInjector(LoginNotificationBroadcastReceiver::class.java) { it.loginNotificationHandler = loginNotificationHandler }
    }

    init {
        // The welcome screen's sign-in (WelcomeActivity hands the sign-in screens' results to its helpers)
        bindInjector(WelcomeActivity::class.java) { activity ->
            WelcomeActivityMembersInjector.injectUserSettings(activity, GoogleSignInHelperFactory.newInstance(activity, appAnalytics, serverDebugSettings))
            // The Google and Microsoft helpers are made for this activity.
            WelcomeActivityMembersInjector.injectAnalytics(activity, MicrosoftAuthLauncherFactory.newInstance(activity, serverDebugSettings))
        }
        bindInjector(WelcomeFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as WelcomeActivity
            val viewModel = ViewModelProvider(fragment, ViewModelFactory {
                LoginViewModelFactory.newInstance(app, googleAuthUseCase, microsoftAuthUseCase, appAnalytics, BackupScheduler(WorkManager.getInstance(app)),
                    integrityCheckScheduler, Provider { loginNotificationHandler }, purchaseController)
            })[LoginViewModelImpl::class.java]
            fragment.flowLogger = appAnalytics
            fragment.viewModel = viewModel
            ContactFragmentMembersInjector.injectFirst(fragment, contactActionRouter(activity))
            ContactFragmentMembersInjector.injectSecond(fragment, GoogleLoginHandler(activity, viewModel, activity.googleSignInHelper))
            ContactFragmentMembersInjector.injectThird(fragment, MicrosoftLoginHandler(activity, viewModel, activity.microsoftAuthLauncher))
            ContactFragmentMembersInjector.injectFourth(fragment, userStorage)
            // Opening help goes to zendeskHelper with the activity.
            SettingsFragmentMembersInjector.injectPreferences(fragment, object : BoardColumn {
                override fun openHelp() = zendeskHelper.showHelpCenter(activity)
            })
        }
        // The onboarding (WelcomeActivity's first screen): its pages, the Google sign-in, the way on
        bindInjector(OnboardingFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as WelcomeActivity
            // The activity must be a WelcomeActivity.
            val router = contactActionRouter(activity)
            val provider = OnboardingViewModelProvider()
            fragment.flowLogger = appAnalytics
            fragment.viewModel = provider.provideViewModel(fragment, Provider {
                OnboardingViewModelImpl(app, googleAuthUseCase, microsoftAuthUseCase, appAnalytics, BackupScheduler(WorkManager.getInstance(app)),
                    integrityCheckScheduler, Provider { loginNotificationHandler }, purchaseController)
            })
            // Navigation uses the router made above.
            fragment.navigation = object : OnboardingNavigation {
                override fun navigateToMain() = router.openMain()
                override fun navigateToLogin() = router.openWelcomeWithLogin()
            }
            fragment.googleDelegate = GoogleLoginHandler(activity, provider.asLoginViewModel(fragment.viewModel), activity.googleSignInHelper)
        }
        // The add menu (a new contact or task)
        bindInjector(MainBottomSheetFragment::class.java) { it.activityNavigation = contactActionRouter(it.requireActivity()) }
    }

    /** Every construction counts one launch of the app: one for the process. */
    val appStatsCounter by lazy { AppStatsCounterFactory.newInstance(sharedPreferences, app) }

    /** The SMS assistant's scheduled messages (after calls, to a task's contact, to many receivers), sent by alarms. */
    val smsScheduler: SmsScheduler by lazy {
        // The cast names the class contactInfoRepository is declared as, so it succeeds.
        // smsStatusTracker fills two slots.
        SmsSchedulerFactory.newInstance(app, AlarmScheduler(app), database.missedCallDao(), database.taskDao(), contactInfoRepository as ContactRepositoryImpl,
            taskManager, phoneFormatter, SmsSendTimeRepository(database.smsSendTimeDao()), smsStatusTracker, smsStatusTracker, assistantMessageManager, callRepository)
    }

    /** The main screen's view model (the dialer's): kept in [activity]'s ViewModelStore, one for the activity. */
    fun mainViewModel(activity: MainActivity) = MainViewModelFactory.provideViewModel(MainActivityModule(), activity, Provider {
        // Inside the Provider, so the DAO wrappers are made only when the view model is created.
        val selectedPhones = SelectedPhoneDaoFactory.newInstance(database.selectedPhoneDao())
        val contactInfoBuilder = ContactInfoBuilderFactory.newInstance(contactInfoRepository, callRepository)
        DialerViewModel(app, permissionChecker, userStorage, appAnalytics, contactInfoBuilder,
            ContactPhoneLinkerFactory.newInstance(selectedPhones), ContactInfoFetcherFactory.newInstance(selectedPhones),
            ContactRemoverFactory.newInstance(selectedPhones),
            SendSmsPresenterFactory.newInstance(app, phoneFormatter, appAnalytics, SmsAssistantReceiver(smsScheduler), subscriptionBillingManager,
                contactInfoBuilder, smsDeliveryStatusObserver),
            phoneFormatter, simCardManager, notificationsInteractor, permissionWatcher)
    })

    init {
        // A new router per injection backs the activity's delegate.
        bindInjector(MainActivity::class.java) { activity ->
            val module = MainActivityModule()
            val router = contactActionRouter(activity)
            // One LaunchCounters object is shared by the two clients here; the feed builds its
            // own.
            val counters = LaunchCounters()
            MainActivityInjector.setDelegate(activity, router)
            MainActivityInjector.setBottomSheet(activity, adsManager)
            MainActivityInjector.setUserSession(activity, appAnalytics)
            MainActivityInjector.setPermissionHelper(activity, AppPreferences(app))
            MainActivityInjector.setContactsLoader(activity, GoogleSignInHelperFactory.newInstance(activity, appAnalytics,
                serverDebugSettings))
            MainActivityInjector.setFilterState(activity, FilterState())
            MainActivityInjector.setNavigator(activity, BindingFactory.provideBinding(module, ActivityFragmentFactory.provideFragmentActivity(module, activity),
                activity, router, PrimaryClientFactory.provideFirstClient(counters, app), SecondaryClientFactory.provideSecondClient(counters, app),
                TaskNavigator(activity, subscriptionBillingManager)))
            MainActivityInjector.setConnectivityMonitor(activity, purchaseController)
            MainActivityInjector.setCallsController(activity, RateUsChecker(appStatsCounter))
            MainActivityInjector.setShareHandler(activity, shareBusinessCardHandler)
            MainActivityInjector.setPreferences(activity, sharedPreferences)
            MainActivityInjector.setAnalyticsTracker(activity, userStorage)
            MainActivityInjector.setSyncStore(activity, localSettingsRepository)
            MainActivityInjector.setProfileStore(activity, workspacePreferences)
        }
        // The activity must be a MainActivity with its delegate and navigator already set.
        bindInjector(MainFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as MainActivity
            fragment.flowLogger = appAnalytics
            fragment.viewModel = mainViewModel(activity)
            // Both fields hold the one activity-level view model.
            fragment.mainViewModel = fragment.viewModel
            ScreenInjector.setDelegate(fragment, activity.delegate)
            ScreenInjector.setSession(fragment, appAnalytics)
            ScreenInjector.setFeatureFlags(fragment, permissionChecker)
            ScreenInjector.setRouter(fragment, DrawerController(activity))
            ScreenInjector.setNavigator(fragment, activity.navigator)
            ScreenInjector.setRepository(fragment, NavigationModuleFactory.provideNavigation(MainActivityModule(), activity))
            ScreenInjector.setBillingManager(fragment, BillingDependencies(subscriptionBillingManager, workspacePreferences, purchaseController))
            ScreenInjector.setAnalyticsTracker(fragment, userStorage)
        }
        // The activity's delegate is read at injection, so it must be in place.
        bindInjector(CallFeedFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as MainActivity
            val appFlags = AppPreferences(app)
            val counters = LaunchCounters()
            val smsNavigator = FragmentSmsNavigatorFactory.newInstance(fragment)
            fragment.flowLogger = appAnalytics
            fragment.mainViewModel = mainViewModel(activity)
            FeedComponentMembersInjector.injectActivityNavigation(fragment, activity.delegate)
            FeedComponentMembersInjector.injectFeedNavigation(fragment, navigation.ContactNavigator(activity, fragment, activity.delegate, smsNavigator,
                CardShareNavigatorFactory.newInstance(fragment, smsNavigator)))
            FeedComponentMembersInjector.injectBoardNavigation(fragment, CallScreenNavigatorImpl(activity, fragment, activity.delegate,
                ContactMeetingLauncherFactory.newInstance(activity, fragment, activity.delegate, RxPermissions(fragment)), phoneFormatter, smsNavigator,
                CardShareNavigatorFactory.newInstance(fragment, smsNavigator)))
            FeedComponentMembersInjector.injectMainNavigation(fragment, DrawerController(activity))
            FeedComponentMembersInjector.injectFragmentNavigation(fragment, ServiceModuleFactory.provideService(MainActivityModule(), activity))
            FeedComponentMembersInjector.injectTagsUtils(fragment, TagLimiter(app))
            FeedComponentMembersInjector.injectSinceTimeHelper(fragment, RelativeDateFormatter(app))
            FeedComponentMembersInjector.injectTaskViewStateAdapter(fragment, TaskViewStateMapper(DueDateFormatter(app), taskSortStore))
            FeedComponentMembersInjector.injectRxPermissions(fragment, RxPermissions(fragment))
            fragment.viewModel = FeedPresenterFactory.provideFeedPresenter(FeedViewModelProvider(), fragment, Provider {
                val smsSender = SmsAssistantReceiver(smsScheduler)
                val contactInfoBuilder = ContactInfoBuilderFactory.newInstance(contactInfoRepository, callRepository)
                // Built inline with the same arguments businessCardSharePresenter() uses.
                val cardSender = BusinessCardSharePresenterFactory.newInstance(app, contactRepository, callRepository, contactInfoRepository,
                    phoneFormatter, appAnalytics, businessCardReader, smsDeliveryStatusObserver, smsSender, subscriptionBillingManager, userStorage,
                    activityTracker, subscriptionBillingManager)
                FeedViewModelFactory.provideInstance(app,
                    CallPagingSourceFactory.newInstance(workspacePreferences, callRepository, taskRepository, businessCardMessageRepository, syncLocalCallsUseCase, simCardManager),
                    appFlags, phoneFormatter, appAnalytics,
                    BusinessCardNavigationHandler(permissionChecker, appFlags, businessCardReader, PrimaryClientFactory.provideFirstClient(counters, app),
                        SecondaryClientFactory.provideSecondClient(counters, app)),
                    userStorage, contactInfoRepository,
                    SendMessageController(SendSmsPresenterFactory.newInstance(app, phoneFormatter, appAnalytics, smsSender, subscriptionBillingManager,
                        contactInfoBuilder, smsDeliveryStatusObserver), cardSender),
                    ContactNameFetcher(contactInfoRepository), syncLastCallsOnBoardUseCase, permissionWatcher, permissionChecker, localCallsSyncManager,
                    callsStateHandler)
            })
        }
        // The activity must be a MainActivity.
        bindInjector(TaskListFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as MainActivity
            val module = TaskListModule()
            fragment.flowLogger = appAnalytics
            fragment.mainViewModel = mainViewModel(activity)
            fragment.viewModel = module.provideTaskListView(fragment, Provider {
                TaskListViewModel(app, taskManager, contactDetailsProvider, appAnalytics, module.provideTaskSortStore(taskSortStore), localCallsSyncManager)
            })
            fragment.taskNavigation = TaskListNavigation(fragment, TaskRouter(activity))
            fragment.adapter = module.provideDiffListAdapter(TaskListAdapter(TaskViewStateMapper(DueDateFormatter(app), taskSortStore),
                module.provideTaskEventListener(fragment.viewModel), app, taskSortStore, workspacePreferences))
            fragment.androidInjector = androidInjector
        }
        // The tag list shares mainViewModel and gets the dispatcher.
        bindInjector(TagListFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as MainActivity
            fragment.flowLogger = appAnalytics
            fragment.mainViewModel = mainViewModel(activity)
            fragment.viewModel = TagListViewModelBinder().createViewModel(fragment, Provider {
                TagListViewModelFactory2.newInstance(contactTagBoardUseCase, TagListItemFactory(), localCallsSyncManager, workspacePreferences, appAnalytics)
            })
            TagListFragmentInjector.injectFactory(fragment, DrawerController(activity))
            TagListFragmentInjector.injectCoordinator(fragment, TagNavigator(fragment, activity.delegate))
            TagListFragmentInjector.injectNavigator(fragment, RxPermissions(fragment))
            TagListFragmentInjector.injectAndroidInjector(fragment, androidInjector)
        }
        // A new AppPreferences serves both the fragment and its permission delegate.
        bindInjector(PermissionFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as MainActivity
            val appFlags = AppPreferences(app)
            fragment.navigator = ServiceModuleFactory.provideService(MainActivityModule(), activity)
            fragment.appSettingsPreference = appFlags
            fragment.amplitudeTracker = amplitudeTracker
            fragment.permissionDelegate = PermissionDelegate(permissionChecker, appFlags, CallScreeningRole(activity, permissionChecker),
                DrawOnTopPermissionDelegate(activity, permissionChecker, amplitudeTracker), simCardManager, appAnalytics, amplitudeTracker)
            fragment.userSettings = userStorage
            fragment.activityNavigation = activity.delegate
        }
    }

    /** The contact that the contact screens show, kept across their activities (one for the app). */
    val activeContactLink by lazy { ActiveContactLink(app) }

    /** The business card messages that contacts sent. */
    val businessCardMessageRepository: BusinessCardMessageRepository by lazy {
        // Shared by the feed, the after-call receivers, the push sender and the contact screens.
        BusinessCardMessageRepositoryImpl(ProvideBusinessCardMessageDaoFactory.provideBusinessCardMessageDao(databaseModule, database), deviceContactRepository,
            ContactMapper(contactExtendedDataConverter))
    }

    /**
     * A contact's card messages: the newest two on the contact details screen, all of them in
     * MessageListActivity, each for the contact that its activity's intent names.
     */
    init {
        bindInjector(ContactMessageListFragment::class.java) { fragment ->
            val activity = fragment.requireActivity()
            // In MessageListActivity the args come from it; otherwise the activity must be a
            // ContactDetailsActivity or the cast throws.
            val args = if (activity is MessageListActivity) {
                MessageListPresenterFactory.provideMessageListPresenter(ContactLinkStateFactory(), activity)
            } else {
                ContactDetailsActivityModule().let { it.createNoteArgs(it.getCallInfo(activity as ContactDetailsActivity)) }
            }
            // On the details screen the activity's viewState is reused; otherwise one is built
            // from args and activeContactLink.
            val links = (activity as? BaseContactDetailsActivity)?.viewState
                ?: MessageListViewModelFactory.provideViewModel(ContactLinkStateFactory(), args, activeContactLink)
            val module = ContactMessageModule()
            val viewModel = module.provideContactMessageViewModel(fragment, Provider {
                ContactMessageListViewModelFactory.newInstance(links, args, businessCardMessageRepository,
                    ClearContactMessagesUseCase(businessCardMessageRepository, syncLocalCallsUseCase), ContactMessageMapperFactory.newInstance())
            })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            ContactMessageListMembersInjector.injectAdapter(fragment, module.provideMessageController(ContactMessageDelegate(viewModel)))
            ContactMessageListMembersInjector.injectNavigator(fragment, FragmentContactMessageNavigator(fragment))
        }
    }

    /**
     * The assistant's disabled contacts (AssistantSettingsFragment opens the list) and the picker of
     * address-book contacts to disable (the list's add button).
     */
    init {
        bindInjector(DisabledContactsFragment::class.java) { fragment ->
            val module = DisabledContactsModule()
            // args and repository are made per injection.
            val args = NestedProviderFactory.newInstance(module, fragment)
            val repository = ResultFactory.newInstance(module, args, Provider { callerIdFacade })
            val viewModel = module.createViewModel(fragment, Provider {
                TypedFactory.newInstance(args, repository, ContactDisplayFormatter(phoneFormatter, app)) })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            DisabledContactsFragmentMembersInjector.injectFirstDependency(fragment,
                ValueProviderFactory.newInstance(module, PairFactory.newInstance(viewModel, phoneFormatter)))
            // The activity must be an AppCompatActivity.
            DisabledContactsFragmentMembersInjector.injectSecondDependency(fragment, ModeNavigator(fragment.requireActivity() as AppCompatActivity))
        }
        // The calls settings' block list (FragmentNavigator.openNotes) with each row's unblock menu
        bindInjector(BlockListFragment::class.java) { fragment ->
            val module = BlockListAdapterFactory()
            val viewModel = module.provideViewModel(fragment, Provider {
                UseCaseFactory.newInstance(contactInfoRepository, ContactAggregator(contactRepository), workspacePreferences) })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            // The cast needs the view model to be a BlockListViewModel.
            FacadeMembersInjector.injectFacade(fragment, FacadeProvider.provideFacade(module,
                BlockedUserDelegate(viewModel as BlockListViewModel, ContactDisplayFormatter(phoneFormatter, app))))
        }
        bindInjector(BlockedContactPickerFragment::class.java) { fragment ->
            val module = ContactPickerFeature()
            // callerIdFacade goes in as a Provider, read only on get().
            val repository = ProxyProvider.provideProxy(module, ServiceClientProvider.provideClient(module, fragment), Provider { callerIdFacade })
            fragment.viewModel = module.provideViewModel(fragment, Provider {
                RepositoryProvider.newInstance(deviceContactRepository, repository, LetterFirstComparator(),
                    Provider { ApiProvider.provideApi(module, fragment) })
            })
            fragment.flowLogger = appAnalytics
        }
    }

    /** The custom fields defined in the active workspace. */
    val customFieldStore by lazy { CustomFieldStoreImpl(database, database.customFieldDao(), CustomFieldMapper(), workspacePreferences) }

    /** The contacts' custom field values. */
    val customFieldValueRepository by lazy { CustomFieldRepositoryImpl(database, database.customFieldValueDao(), CustomFieldInfoMapper(CustomFieldMapper())) }

    /**
     * Creating a contact (CreateContactFragment) and editing one (EditFullContactFragment), both in
     * EditContactActivity: the name, job, company and tags above the contact's phones, emails,
     * websites, addresses, events and custom fields.
     */
    init {
        bindInjector(CreateContactFragment::class.java) { fragment ->
            val module = EditContactModule()
            val activity = fragment.requireActivity()
            // The form view model is made first, since the header Provider takes it.
            val form = module.provideViewModel(fragment, Provider {
                CallDetailsPresenterFactory.newInstance(contactInfoRepository, customFieldStore, contactTagBoardUseCase,
                    ContactCustomFieldSaver(workspacePreferences, database.customFieldValueDao(), ContactCopyServiceFactory.newInstance(contactUseCase, workspacePreferences)),
                    appAnalytics, syncLocalCallsUseCase, phoneFormatter, FragmentPresenterFactory.providePresenter(module, fragment))
            })
            val header = FragmentDependencyFactory.provideFragmentDependency(module, fragment, Provider {
                NotificationHelperFactory.newInstance(contactTagBoardUseCase, activity, form)
            })
            val router = contactActionRouter(activity)
            fragment.viewModel = form
            fragment.flowLogger = appAnalytics
            SmsMembersInjector.injectEditBaseViewModel(fragment, header)
            SmsMembersInjector.injectActivityNavigation(fragment, router)
            SmsMembersInjector.injectAdapter(fragment, FragmentComponentFactory.provideComponent(module, PhoneFieldAdapter(form),
                ContactWebsiteFieldAdapter(form, activity), ContactEmailFieldAdapter(form, activity), EventFieldAdapter(activity, DialogLauncher(activity), form),
                BirthdayAdapter(), AddressTypeAdapter(form), AddAddressAdapter(), ContactFormDividerAdapter(), EditContactDelegate(header, router),
                DividerItemAdapter(), CustomFieldAdapter(form, activity)))
        }
        bindInjector(EditFullContactFragment::class.java) { fragment ->
            val module = EditContactFragmentModule()
            val activity = fragment.requireActivity() as EditContactActivity
            // getStringExtra returns null when EXTRA_CONTACT_UUID is absent, and !! then throws
            // NullPointerException during injection.
            val arguments = EditCustomFieldsViewModel.Arguments(activity.intent.getStringExtra("EXTRA_CONTACT_UUID")!!)
            val form = EditContactScreenProvider.provide(module, activity, Provider {
                EditCustomFieldsViewModelFactory.newInstance(contactInfoRepository, customFieldStore, customFieldValueRepository,
                    CustomFieldsEditor(workspacePreferences, database.customFieldDao(), database.customFieldValueDao(), ContactCopyServiceFactory.newInstance(contactUseCase, workspacePreferences)),
                    syncLocalCallsUseCase, arguments, phoneFormatter, EditContactFragmentFactory.provide(module, fragment))
            })
            val header = EditContactPresenterFactory.provide(module, fragment, Provider {
                ContactEditControllerFactory.newInstance(arguments, contactInfoRepository, contactTagBoardUseCase, activity,
                    ContactDisplayFormatter(phoneFormatter, app), appAnalytics)
            })
            fragment.viewModel = form
            fragment.flowLogger = appAnalytics
            SettingsFieldInjector.injectEditBaseViewModel(fragment, header)
            SettingsFieldInjector.injectAdapter(fragment, EditContactComponentFactory.provide(module, PhoneFieldAdapter(form),
                ContactWebsiteFieldAdapter(form, activity), ContactEmailFieldAdapter(form, activity), EventFieldAdapter(activity, DialogLauncher(activity), form),
                BirthdayAdapter(), AddressTypeAdapter(form), AddAddressAdapter(), ContactFormDividerAdapter(), EditContactDelegate(header, contactActionRouter(activity)),
                DividerItemAdapter(), CustomFieldAdapter(form, activity)))
        }
    }

    // The after-call screen (AfterCallActivity, AfterCallFragment and its tabs)
    init {
        bindInjector(AfterCallActivity::class.java) { activity ->
            AfterCallActivityMembersInjector.injectCallSession(activity, AfterCallModule().provideContactLinkController(activeContactLink))
            AfterCallActivityMembersInjector.injectTracker(activity, RemoteConfigManager())
            AfterCallActivityMembersInjector.injectShareHandler(activity, shareBusinessCardHandler)
            AfterCallActivityMembersInjector.injectNavigator(activity, userStorage)
        }
        // smsStatusTracker fills two slots.
        bindInjector(AssistantSendSmsBroadcastReceiver::class.java) { receiver ->
            AssistantSendSmsBroadcastReceiverMembersInjector.injectEventSink(receiver, appAnalytics)
            AssistantSendSmsBroadcastReceiverMembersInjector.injectAssistantMessageManager(receiver, assistantMessageManager)
            AssistantSendSmsBroadcastReceiverMembersInjector.injectPhoneFormatter(receiver, phoneFormatter)
            AssistantSendSmsBroadcastReceiverMembersInjector.injectAddMessageUseCase(receiver, AddMessageUseCase(businessCardMessageRepository, syncLocalCallsUseCase))
            AssistantSendSmsBroadcastReceiverMembersInjector.injectSimCardManager(receiver, simCardManager)
            AssistantSendSmsBroadcastReceiverMembersInjector.injectSmsScheduler(receiver, smsScheduler)
            AssistantSendSmsBroadcastReceiverMembersInjector.injectSmsStatusByUuidListener(receiver, smsStatusTracker)
            AssistantSendSmsBroadcastReceiverMembersInjector.injectCsvFieldValue(receiver, smsStatusTracker)
            AssistantSendSmsBroadcastReceiverMembersInjector.injectSmsSendTimeRepository(receiver, SmsSendTimeRepository(database.smsSendTimeDao()))
        }
        bindInjector(AfterCallFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as AfterCallActivity
            val context = fragment.requireContext()
            val module = AfterCallModule()
            val tabs = AfterCallFragmentModule()
            // Reads activity.callSession, so the activity must be injected first.
            val callInfo = module.provideCallStateUseCase(CallInfoSourceImpl(module.provideActivityState(activity), activity.callSession, callInfoProvider))
            val tabChanges = module.provideContactListener(TabChangeHolder())
            val tagChanges = module.provideMessageListener(TagChangeHolder())
            val nameComplete = module.provideCallListener(NameCompleteHolder())
            val suggestions = module.provideNameChangeListener(SuggestionHolder())
            val callCounter = module.provideCallUseCase(CallCounterImpl(CounterPreferences(app)))
            val rxPermissions = RxPermissions(fragment)
            val router = contactActionRouter(activity)
            val meetings = ContactMeetingCreatedDelegate(app, contactInfoRepository)
            // The view model is provided against the activity.
            val viewModel = module.provideAfterCallViewModel(activity, Provider {
                AfterCallViewModelFactory.newInstance(app, TagLimiter(app), callInfo, tabChanges, contactInfoRepository, CallTabsSelector(callCounter),
                    tagChanges, callCounter, RelativeDateFormatter(app), callerIdFacade, smsScheduler, assistantMessageManager, userStorage,
                    rxPermissions, permissionChecker, phoneFormatter, AppPreferences(app), appAnalytics, settingsUpdater, meetings,
                    subscriptionBillingManager, ContactDisplayFormatter(phoneFormatter, app))
            })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            val smsNavigator = FragmentSmsNavigator(fragment)
            val navigation = tabs.provideJourneyNavigation(ContactActionsNavigator(fragment, router,
                ContactMeetingLauncher(context, fragment, router, rxPermissions), smsNavigator, ShareNavigator(fragment, smsNavigator), Gson()))
            val timePicker = tabs.provideRouteNavigation(FragmentTimePickerLauncher(fragment))
            AdsDelegateMembersInjector.injectActivityNavigation(fragment, router)
            AdsDelegateMembersInjector.injectNavigation(fragment, navigation)
            AdsDelegateMembersInjector.injectRxPermissions(fragment, rxPermissions)
            AdsDelegateMembersInjector.injectAnalyticsUserPropertyTracker(fragment, appAnalytics)
            AdsDelegateMembersInjector.injectTrackEventListener(fragment, tabs.provideAnalyticsTracker(appAnalytics))
            AdsDelegateMembersInjector.injectBillingManager(fragment, BillingDependencies(subscriptionBillingManager, workspacePreferences, purchaseController))
            AdsDelegateMembersInjector.injectContactMeetingsDelegate(fragment, meetings)
            AdsDelegateMembersInjector.injectAdsDelegate(fragment,
                AfterCallAdsDelegateFactory.newInstance(fragment, viewModel, appAnalytics).also { it.adsManager = adsManager })
            AdsDelegateMembersInjector.injectRemoteConfigs(fragment, RemoteConfigManager())
            AdsDelegateMembersInjector.injectDetailsControllerProvider(fragment, Provider {
                val name = SuggestedNamePresenter(fragment, context)
                ViewModelMembersInjector.injectViewModel(name, tabs.provideSuggestedNameView(fragment, Provider {
                    SuggestedNameService(contactInfoRepository, callInfo, suggestions, nameComplete, tabChanges, app) }))
                val jobTitle = JobTitlePresenter(fragment, context)
                ViewModelMembersInjector.injectViewModel(jobTitle, tabs.provideJobTitleView(fragment, Provider {
                    // The cast needs viewModel to be an aftercall.di.AfterCallViewModel.
                    LoadInfoUseCase(contactInfoRepository, callInfo, suggestions, tabChanges,
                        tabs.provideActivityNavigation(viewModel as aftercall.di.AfterCallViewModel), app) }))
                AfterCallDetailsView(fragment, context, name, jobTitle).also { view ->
                    ViewModelMembersInjector.injectViewModel(view, tabs.providePageSelector(fragment, Provider { NameTabViewModel(nameComplete) }))
                }
            })
            AdsDelegateMembersInjector.injectNoteControllerProvider(fragment, Provider {
                AfterCallNoteView(fragment, context).also { view -> ViewModelMembersInjector.injectViewModel(view, tabs.provideAfterCallNoteViewModel(fragment,
                    Provider { CallSession(contactNoteUseCase, callInfo, callCounter, appAnalytics, tabChanges) })) }
            })
            AdsDelegateMembersInjector.injectBlockControllerProvider(fragment, Provider {
                BlockView(fragment, context).also { view ->
                    ViewModelMembersInjector.injectViewModel(view, tabs.provideBlockViewModel(fragment, Provider { BlockViewModel(callInfo) })) }
            })
            AdsDelegateMembersInjector.injectTagControllerProvider(fragment, Provider {
                AfterCallTagView(fragment, context).also { view -> ViewModelMembersInjector.injectViewModel(view, tabs.provideAfterCallTagContract(fragment,
                    Provider { AfterCallTagPresenter(contactTagBoardUseCase, callInfo, navigation, tagChanges, app, appAnalytics) })) }
            })
            AdsDelegateMembersInjector.injectMessageControllerProvider(fragment, Provider {
                val contactInfoBuilder = ContactInfoBuilder(contactInfoRepository, callRepository)
                val sender = SendMessageController(SendSmsPresenter(app, phoneFormatter, appAnalytics, SmsAssistantReceiver(smsScheduler),
                    subscriptionBillingManager, contactInfoBuilder, smsDeliveryStatusObserver), businessCardSharePresenter())
                AfterCallMessageView(fragment).also { view -> ViewModelMembersInjector.injectViewModel(view, tabs.provideAfterCallMessageContract(fragment, Provider {
                    AfterCallMessageViewModel(callInfo, tabs.provideNavigation(FragmentFactory.newInstance(fragment)), messageEditor, businessCardReader,
                        smsScheduler, appAnalytics, sender) })) }
            })
            AdsDelegateMembersInjector.injectReminderTabControllerProvider(fragment, Provider {
                AfterCallRemindViewHolder(fragment, context).also { view -> ViewModelMembersInjector.injectViewModel(view,
                    tabs.provideAfterCallRemindViewModel(fragment, Provider { AfterCallRemindViewModel(taskManager, AfterCallReminderManager(app),
                        callInfo, timePicker, app, ReminderDateFormatter(app), contactInfoRepository, appAnalytics) })) }
            })
            AdsDelegateMembersInjector.injectTaskTabControllerProvider(fragment, Provider {
                // One PayloadHolder is shared by the title and the due date view models of each
                // task tab.
                val payload = PayloadHolder()
                val title = AfterCallTaskTitleView(fragment, context)
                ViewModelMembersInjector.injectViewModel(title, tabs.provideAfterCallTaskTitleViewModel(fragment, Provider {
                    AfterCallTaskTitlePresenter(callInfo, tabChanges, taskManager, payload, nameComplete, callCounter, contactInfoRepository,
                        appAnalytics, workspaceState) }))
                val dueDateViewModel = tabs.provideDueDateViewModel(fragment, Provider { DueDateMenuViewModel(app, DateOptions(app), taskManager, payload) })
                val dueDate = DueDateView(fragment, context, tabs.provideAdapterDecorator(DueDateItemDelegate(context, dueDateViewModel)),
                    FragmentTimePickerLauncher(fragment))
                ViewModelMembersInjector.injectViewModel(dueDate, dueDateViewModel)
                AfterCallTaskDelegate(fragment, title, dueDate).also { view ->
                    ViewModelMembersInjector.injectViewModel(view, tabs.provideTaskTabsState(fragment, Provider { TaskTabsViewModel(nameComplete) })) }
            })
        }
    }

    // The about screen (the menu's About): its rows through AboutModule's adapter, the links through the router.
    init {
        bindInjector(AboutActivity::class.java) { activity ->
            val module = AboutModule()
            val router = contactActionRouter(activity)
            // The policy and terms rows share the router; the backup row gets the activity.
            activity.adapter = DelegateAdapterFactory.provideDelegateAdapter(module, AboutPolicyDelegate(router), AboutTermDelegate(router),
                AboutBackupDelegate(activity))
            activity.viewState = module.provideViewState()
        }
    }

    // The suggestions screens (SearchSuggestionFragment while the search query is empty, SuggestedNotesActivity)
    /** The latest contacts, notes, tags, tasks and calls that the suggestions screens show. */
    val suggestRepository: SuggestRepository by lazy {
        // Reads contacts, calls, workspaces and tag boards.
        BundleFactory.provide(contactInfoRepository, callRepository, workspacePreferences, workspaceRepository, userStorage, collabTagRepository)
    }

    /**
     * Shared by the notes suggestions and the search suggestions.
     */
    private val suggestNoteMapper by lazy { SuggestNoteMapper(ContactDisplayFormatter(phoneFormatter, app), app) }

    /**
     * The cast throws unless the activity is an AppCompatActivity.
     */
    private fun suggestNavigator(activity: FragmentActivity) =
        CollabTagBoardNavigatorImpl(phoneFormatter, activity as AppCompatActivity, contactActionRouter(activity))

    init {
        bindInjector(SearchActivity::class.java) { activity ->
            val module = SearchFactory.newInstance()
            // The router is made for the host activity.
            val host = SearchActivityModule.provideActivity(module, activity)
            SearchActivityInjector.injectRouter(activity, contactActionRouter(host))
            SearchActivityInjector.injectController(activity, appAnalytics)
            SearchActivityInjector.injectPresenter(activity,
                SearchQueryModule.provideSearchSuggestions(module, host, SuggestionStateFactory.create()))
        }
        bindInjector(SuggestedNotesFragment::class.java) { fragment ->
            val binder = SuggestedNotesBinder()
            val viewModel = binder.createViewModel(fragment, Provider { SuggestNotesViewModelImpl(suggestRepository, suggestNoteMapper) })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            // The cast needs the view model to be a SuggestNotesViewModelImpl.
            val actions = viewModel as SuggestNotesViewModelImpl
            SuggestedNotesFragmentMembersInjector.injectFirstDependency(fragment,
                binder.createItemBinder(SuggestNoteAdapter(binder.bindStore(actions), binder.bindActions(actions))))
            SuggestedNotesFragmentMembersInjector.injectSecondDependency(fragment, suggestNavigator(fragment.requireActivity()))
        }
        bindInjector(SearchSuggestionFragment::class.java) { fragment ->
            val module = SearchSuggestionModule()
            val viewModel = module.createViewModel(fragment, Provider {
                SuggestViewModel(app, suggestRepository, ContactDisplayFormatter(phoneFormatter, app), suggestNoteMapper, contactInfoRepository) })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            fragment.contactAdapter = module.buildContactAdapterConfig(SuggestContactAdapter(viewModel))
            // The cast needs viewModel to be a SuggestViewModel.
            fragment.noteAdapter = module.buildNoteAdapterConfig(SuggestNoteAdapter(module.asContactsView(viewModel as SuggestViewModel),
                module.asSuggestionsView(viewModel)))
            fragment.navigator = suggestNavigator(fragment.requireActivity())
        }
        bindInjector(PersonalNotesFragment::class.java) { fragment ->
            val module = PersonalNotesViewModelFactory()
            fragment.viewModel = module.provideViewModel(fragment, Provider {
                SecondServiceFactory.newInstance(personalNoteService, ContextFactory.newInstance(app)) })
            fragment.flowLogger = appAnalytics
            // The router is made for the fragment's activity.
            FragmentMembersInjector.injectService(fragment, contactActionRouter(FragmentActivityProvider.provideActivity(module, fragment)))
        }
        // The notes found for a query (NoteSearchActivity, its intent's "KEY_QUERY").
        bindInjector(SearchNotesFragment::class.java) { fragment ->
            val module = SearchViewModelFactory()
            val viewModel = NoteSearchFragmentModule.provideFragmentComponent(module, fragment,
                NoteSearchViewModelFactory.create({ contactInfoRepository }, { searchUseCase }, { searchConverter }))
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            fragment.adapter = NoteSearchAdapterModule.provideAdapter(module, SearchNoteAdapter(
                NoteSearchRepositoryModule.provideRepository(module, viewModel), NoteSearchUseCaseModule.provideUseCase(module, viewModel)))
            // The activity must be a NoteSearchActivity.
            val activity = NoteSearchActivityFactory.provideActivity(NoteSearchActivityModule(), fragment.requireActivity() as NoteSearchActivity)
            fragment.searchNavigation = FragmentSearchResultActions(activeContactLink, phoneFormatter, contactActionRouter(activity), fragment)
            fragment.contactInfoUseCase = contactInfoRepository
            fragment.searchConverter = searchConverter
        }
    }

    // The contact details screen (ContactDetailsActivity). The activity holds the screen's scope (its
    // CallInfoArgs, its one ContactLinkChanges and the activity-scoped ContactInfoViewModel) that its fragments read.
    init {
        bindInjector(ContactDetailsActivity::class.java) { activity ->
            val module = ContactDetailsActivityModule()
            // The activity's args, links and router are made here; its fragments read them after,
            // so the activity must be injected first.
            val args = ProvideDetailsFactory.provideDetails(module, activity)
            val links = ProvideContactLinkChangesFactory.provideContactLinkChanges(module, args, activeContactLink)
            val router = ProvideContactDetailsPresenterFactory.provideContactDetailsPresenter(module, activity, workspaceState,
                TaskNavigator(activity, subscriptionBillingManager), NoteNavigator(activity, subscriptionBillingManager), phoneFormatter,
                simCardManager, permissionChecker, permissionRequester)
            BaseContactDetailsActivity_MembersInjector.injectPresenter(activity, args)
            BaseContactDetailsActivity_MembersInjector.injectViewState(activity, links)
            BaseContactDetailsActivity_MembersInjector.injectOptions(activity, ProvidePermissionsFactory.providePermissions(module, activity))
            BaseContactDetailsActivity_MembersInjector.injectAnalytics(activity,
                BusinessCardSendPresenter(activity, router, SmsShareNavigator(activity, ActivitySmsDialogs(activity)), Gson()))
            BaseContactDetailsActivity_MembersInjector.injectDialogs(activity, ContactMeetingStateManager(ContactMeetingCreatedDelegate(app, contactInfoRepository)))
            BaseContactDetailsActivity_MembersInjector.injectShareHandler(activity, shareBusinessCardHandler)
            BaseContactDetailsActivity_MembersInjector.injectRouter(activity, ProvideContactDetailsViewFactory.provideContactDetailsView(module, activity,
                Provider {
                    val removeContact = RemoveContactUseCaseFactory.newInstance(contactInfoRepository,
                        CallSyncFacadeFactory.newInstance(callRepository, syncLocalCallsUseCase), removeMessagesUseCase, relatedContactEntitiesRemover,
                        DisabledLookupKeyRepositoryFactory.newInstance(database.disabledLookupKeyDao()), notificationsInteractor, syncLocalCallsUseCase, activeContactLink)
                    AppServiceFactory.provideInstance(app, contactInfoRepository, args, links,
                        ContactNoteServiceFactory.newInstance(database, database.contactNoteDao(), ContactNoteMapper(), userStorage, workspacePreferences),
                        contactTagBoardUseCase, ConfigurationFactory.newInstance(deviceContactRepository), phoneFormatter, appAnalytics,
                        localSettingsRepository, AppPreferences(app), CallSyncFacadeFactory.newInstance(callRepository, syncLocalCallsUseCase),
                        removeContact, settingsUpdater, businessCardSharePresenter(), contactUseCase)
                }))
        }
        bindInjector(ContactDetailsFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as ContactDetailsActivity
            val module = ContactDetailsModule()
            val activityModule = ContactDetailsActivityModule()
            val displayFormatter = ContactDisplayFormatter(phoneFormatter, app)
            val callDisplayMapper = CallDisplayMapperFactory.newInstance(phoneFormatter, displayFormatter, contactRepository)
            fragment.viewModel = ContactDetailsPresenterFactory.provideContactDetailsPresenter(module,
                ContactDetailsFragmentModule.provideContactDetailsFragment(module, fragment), Provider {
                    ScreenPresenterFactory.newInstance(activity.viewState, contactTagBoardUseCase, activity.router,
                        ContactInfoSourceFactory.newInstance(contactInfoRepository, callDisplayMapper), callRepository, callDisplayMapper,
                        businessCardMessageRepository, workspacePreferences)
                })
            fragment.flowLogger = appAnalytics
            ScreenMembersInjector.injectActivityNavigation(fragment, contactActionRouter(activity))
            ScreenMembersInjector.injectFragmentNavigationService(fragment, ProvideDialogLauncherFactory.provideDialogLauncher(activityModule, activity))
            ScreenMembersInjector.injectArgs(fragment, activity.presenter)
            ScreenMembersInjector.injectCallExtras(fragment, activityModule.getAdInfo(activity))
            ScreenMembersInjector.injectAdsDelegate(fragment,
                ContactDetailsAdsDelegateFactory.createAdsDelegate(activity).also { it.adsManager = adsManager })
            ScreenMembersInjector.injectContactDisplayUtils(fragment, displayFormatter)
        }
        // The activity tab's lists (CallActivityFragment adds them to the activity's fragments)
        bindInjector(ContactInfoListFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as BaseContactDetailsActivity
            val module = ContactFormModule()
            val router = contactActionRouter(activity)
            val viewModel = ContactInfoListViewModelModule.provideViewModel(module, ContactInfoListFragmentModule.provideFragment(module, fragment),
                Provider {
                    val contactInfoBuilder = ContactInfoBuilderFactory.newInstance(contactInfoRepository, callRepository)
                    ContactInfoListViewModel(contactInfoRepository, SendSmsPresenterFactory.newInstance(app, phoneFormatter, appAnalytics,
                        SmsAssistantReceiver(smsScheduler), subscriptionBillingManager, contactInfoBuilder, smsDeliveryStatusObserver),
                        activity.viewState, workspaceState, activity.presenter)
                })
            fragment.viewModel = viewModel
            fragment.flowLogger = appAnalytics
            fragment.navigation = MessageNavigator(FragmentSmsNavigatorFactory.newInstance(fragment), router)
            fragment.rxPermissions = RxPermissions(fragment)
            fragment.adapter = ComponentProviderFactory.provideComponent(module, WebAddressContactDelegate(router),
                MobileContactDelegate(router, phoneFormatter, PresenterModule.providePresenter(module, viewModel)), AddressItemDelegate(router),
                EmailItemDelegate(router), EventItemDelegate(router), LandLineContactDelegate(router, phoneFormatter),
                FaxContactDelegate(phoneFormatter), LabelItemDelegate())
        }
        bindInjector(ContactListMeetingsFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as BaseContactDetailsActivity
            val module = MeetingsFragmentModule()
            val meetings = ContactMeetingCreatedDelegate(app, contactInfoRepository)
            val args = ProvideActionsFactory.provideActions(ContactDetailsActivityModule(), activity.presenter)
            fragment.viewModel = MeetingsViewModelFactory.provideScreen(module, fragment, Provider {
                ContactMeetingListViewModelFactory.newInstance(contactInfoRepository, ContactDisplayFormatter(phoneFormatter, app), phoneFormatter,
                    appAnalytics, meetings, activity.viewState, args)
            })
            fragment.flowLogger = appAnalytics
            ObjectFieldInjector.injectAdapter(fragment, module.createAdapter())
            ObjectFieldInjector.injectContactMeetingsDelegate(fragment, meetings)
            ObjectFieldInjector.injectNavigation(fragment, MeetingListRouter(ContactMeetingLauncherFactory.newInstance(activity, fragment,
                contactActionRouter(activity), RxPermissions(fragment)), fragment))
        }
        bindInjector(CallLogInfoFragment::class.java) { fragment ->
            val activity = fragment.requireActivity() as BaseContactDetailsActivity
            val module = ContactCallLogModule()
            fragment.viewModel = ContactCallLogPresenterFactory.providePresenter(module, ContactCallLogFragmentProvider.provideFragment(module, fragment),
                Provider { ContactCallLogViewModelFactory.provideScreenState(activity.viewState, CallHistoryRepositoryImpl(callRepository)) })
            fragment.flowLogger = appAnalytics
            CallScreenInjector.injectScreenSession(fragment, contactActionRouter(activity))
            CallScreenInjector.injectCallSession(fragment, ContactCallLogAdapterFactory.provideCallSession(module,
                FullCallLogAdapter(RelativeDateFormatter(app)), CallLogDividerAdapter()))
        }
    }

    // The deep links (DeepLinkActivity opens the main screen, and the plans over it for the plans link)
    init {
        // The deep link handler only needs userStorage.
        bindInjector(DeepLinkActivity::class.java) { activity -> activity.deepLinkHandler = DeepLinkHandler(userStorage) }
    }

    // The dialpad (DialpadActivity, opened by the main screen's dialpad button)
    init {
        bindInjector(DialerFragment::class.java) { fragment ->
            val module = DialpadSuggestionsModule()
            val activity = fragment.requireActivity() as DialpadActivity
            fragment.flowLogger = appAnalytics
            // Assigned first, since the adapter and navigation below read fragment.viewModel.
            fragment.viewModel = module.createViewModel(fragment, Provider {
                HostPresenterFactory.newInstance(app, SearchWithSettingsProviderFactory.newInstance(searchUseCase, searchConverter),
                    StoreProviderFactory.newInstance(callRepository), SearchProviderFactory.newInstance(searchUseCase),
                    ConfigProviderFactory.newInstance(callRepository), phoneFormatter, DialpadItemMapper(app), queryHolder, appAnalytics,
                    DialpadComponentFactory.provideDialpadComponent(module, activity))
            })
            HostMembersInjector.injectAdapter(fragment, DialerRepositoryFactory.provideDialerRepository(module,
                ContextualSuggestedContactDelegate(fragment.requireContext(), DialerEngineFactory.provideDialerEngine(module, fragment.viewModel)),
                AddToContactDelegate(fragment.viewModel), DialpadSuggestedHeaderDelegate()))
            HostMembersInjector.injectNavigation(fragment, DialerViewModelFactory.provideDialerViewModel(module, fragment, contactActionRouter(activity)))
        }
    }

    // Rate us and feedback (the menu's rate us; a rating under five stars opens SendFeedBackActivity), the SMS
    // text dialog of the greeting and assistant settings
    init {
        // The rating dialog gets appAnalytics and appStatsCounter.
        bindInjector(RateUsDialogFragment::class.java) { fragment ->
            PreferenceStoreMembersInjector.injectSessionConfig(fragment, appAnalytics)
            PreferenceStoreMembersInjector.injectPreferenceStore(fragment, appStatsCounter)
        }
        bindInjector(SendFeedbackFragment::class.java) { fragment ->
            fragment.flowLogger = appAnalytics
            fragment.viewModel = FeedbackViewModelFactory().provideViewModel(fragment, Provider { ZendeskFactory.newInstance(zendeskHelper) })
        }
        // The worker gets the shared zendeskHelper.
        bindInjector(ZendeskHelper.SendRateUsFeedbackWorker::class.java) { worker ->
            SendRateUsFeedbackWorker_MembersInjector.injectZendeskHelper(worker, zendeskHelper)
        }
        bindInjector(SendSmsDialog::class.java) { dialog -> dialog.billingManager = subscriptionBillingManager }
    }

    // The SIM card picker (MainNavigatorImpl.showRootFragment, from the main screen's checks on a phone with two SIMs)
    init {
        bindInjector(SimCardPickerFragment::class.java) { fragment ->
            val module = SimCardPickerFactory()
            // The router is made for the fragment's activity.
            val router = contactActionRouter(ActivityProvider.provideActivity(module, fragment))
            fragment.flowLogger = appAnalytics
            fragment.viewModel = module.provideViewModel(fragment, Provider {
                ComponentProvider.newInstance(simCardManager, ContextBoundProvider.newInstance(app), SimCardStateMapper(),
                    SimCardStorage(SettingsStorageImpl(localSettingsRepository)), phoneFormatter)
            })
            FieldInjector.injectClient(fragment, router)
            FieldInjector.injectCallback(fragment, TypedProvider.provideExtra(module, fragment, router))
            FieldInjector.injectFormatter(fragment, phoneFormatter)
            FieldInjector.injectService(fragment, ServiceProvider.provideService(module, fragment))
            FieldInjector.injectDelegate(fragment, userStorage)
        }
    }

    // The notifications history (NotificationsActivity, opened by the main toolbar's notifications button)
    init {
        bindInjector(NotificationsFragment::class.java) { fragment ->
            fragment.flowLogger = appAnalytics
            // The router is made for the fragment's activity.
            fragment.notificationsRouter = NotificationsRouter(fragment.requireActivity(), NotificationIntentCreator(app))
            fragment.viewModel = PersonDetailsViewModelBinding().provideViewModel(fragment, Provider {
                NotificationsRepositoryImpl(notificationsInteractor, systemNotificationManager, syncLocalCallsUseCase,
                    workspacePreferences, permissionChecker, permissionWatcher)
            })
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): AppComponent = App.instance.appComponent
    }
}
