package ai.sync.calls.di

import ai.sync.calls.App
import app.context.di.UserPreferences
import app.context.di.UserStorage
import ai.sync.calls.calls.data.AppDatabase
import app.database.AppDatabaseFactory
import app.database.DaoFactory1
import app.database.DatabaseModule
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
import app.injection.receiver.ProviderFactory2
import app.injection.receiver.SmsStatusTracker
import app.push.PushTokenManager
import app.push.PushTokenWorkerMembersInjector
import ai.sync.calls.fcm.worker.PushTokenWorker
import app.account4.PushTokenApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.push.WorkManagerFactory
import app.sms.status.SmsDeliveryStatusObserver
import app.simcard.SimCardSelectionDialog
import app.simcard.SimCardSelectionDialogMembersInjector
import app.util2.PhoneFormatter
import app.account2.GsonFactory
import app.contacts.dao.ContactRepository
import app.contacts.mapping.ContactEntityProvider
import app.contacts.mapping.ExtendedConverterProvider
import com.google.gson.Gson
import contacts.ContactDataRepository
import androidx.preference.PreferenceManager
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceStoreFactory
import com.f2prateek.rx.preferences2.RxSharedPreferences
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/**
 * The root of the app's object graph, written by hand in the style of a Dagger-made component: each
 * object is made once through the tree's own factories and modules and held here; activities,
 * fragments, services, receivers and workers get their members through [androidInjector], which
 * routes an instance to the injector bound for its class.
 */
class AppComponent(val app: App) {

    private val injectorFactories = LinkedHashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()

    /**
     * Binds the members injection of [type]: [inject] runs each time an instance of it asks to be
     * injected.
     */
    private fun <T : Any> bindInjector(type: Class<T>, inject: (T) -> Unit) {
        val factory = AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } }
        injectorFactories[type] = Provider { factory }
    }

    init {
        bindInjector(ColorPickerFragment::class.java) { fragment ->
            val module = ColorPickerModule()
            val viewModel = Provider { ColorPickerViewModelFactory.newInstance(ColorPickerArgumentsFactory.provideCallAdapter(module, fragment)) }
            val contract = ColorPickerContractFactory.provideManager(module, fragment, viewModel)
            ColorPickerFragmentInjector.injectSession(fragment, ColorPickerDialogFactory.provideService(module, fragment, contract))
        }
        bindInjector(SimCardSelectionDialog::class.java) { dialog ->
            SimCardSelectionDialogMembersInjector.injectPhoneNumberHelper(dialog, phoneFormatter)
        }
        bindInjector(PushTokenWorker::class.java) { worker ->
            PushTokenWorkerMembersInjector.create({ pushTokenApi }, { userStorage }).injectMembers(worker)
        }
    }

    val androidInjector: DispatchingAndroidInjector<Any> by lazy {
        DispatchingAndroidInjector_Factory.newInstance(injectorFactories, emptyMap())
    }

    val taskSortStore by lazy { SharedPrefsTaskSortStore(app) }

    /** The tasks' sort order as the user last chose it, read anew on each get(). */
    fun taskInfoSettings(): Provider<TaskAction> = Provider { taskSortStore.sortType }

    /**
     * Where the app's tracked events go (NetworkInterceptors' reports and debug log). The app's
     * tracker, analytics.AnalyticsTracker, is not made here yet (its Amplitude, AppsFlyer and
     * Firebase trackers aren't); until it is, a plain stand-in for the analytics services writes
     * each event to the Android log under "Analytics".
     */
    val analyticsTracker: TrackEventListener by lazy {
        TrackEventListener { event -> android.util.Log.d("Analytics", "track $event") }
    }

    private val databaseModule = DatabaseModule()

    /** The app's Room database ("leader_db"), opened once. */
    val database: AppDatabase by lazy { AppDatabaseFactory.provideAppDatabase(databaseModule, app) }

    val reminderDao: ReminderDao by lazy { DaoFactory1.provideDao1(databaseModule, database) }

    /** Reads and writes a contact's extended_data JSON. */
    val contactExtendedDataConverter by lazy { ExtendedConverterProvider.newConverter(GsonFactory.newInstance(Gson())) }

    /** The stored contacts (with their numbers, emails, tags and notes) as Contact. */
    val contactRepository: ContactRepository by lazy {
        ContactDataRepository(database, ContactEntityProvider.newEntity(contactExtendedDataConverter), contactExtendedDataConverter)
    }

    val phoneFormatter by lazy { PhoneFormatter(app) }

    /** Where sent SMS report their status, by phone number and by uuid. */
    val smsStatusTracker: SmsStatusTracker by lazy { ProviderFactory2.newInstance(phoneFormatter) }

    val smsDeliveryStatusObserver by lazy { SmsDeliveryStatusObserver(app, smsStatusTracker, smsStatusTracker) }

    /** Schedules the upload of the push token (PushTokenWorker) through WorkManager. */
    val pushTokenManager: PushTokenManager by lazy { WorkManagerFactory.newInstance(WorkManager.getInstance(app)) }

    /**
     * The server's push-token call (PushTokenWorker). Made as ApiModule.provideCallsApiRetrofit makes
     * its Retrofit, at the app.server setting when set, until ApiModule and its SettingsFactory come
     * into the build and take its place.
     */
    val pushTokenApi: PushTokenApi by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl((System.getProperty("app.server")?.trimEnd('/') ?: "https://backend.example") + "/api/v1/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PushTokenApi::class.java)
    }

    /** The app's default preferences, read and observed through Rx. */
    val rxSharedPreferences: RxSharedPreferences by lazy {
        RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(app))
    }

    /** The workspace that the user works in (App.workspaceManager). */
    val workspacePreferences: WorkspacePreferences by lazy { WorkspaceStoreFactory.newInstance(rxSharedPreferences) }

    /** The signed-in user's session, profile and flags. */
    val userStorage: UserStorage by lazy { UserPreferences(app) }

    /** The signed-in user's objects; this root holds them itself. */
    fun userComponent(): AppComponent = this

    /** The active workspace's objects: its id comes from [workspacePreferences]. */
    fun workspaceComponent(): WorkspacePreferences = workspacePreferences

    /** The clock that the app's rules read. */
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    companion object {
        @JvmStatic
        fun getInstance(): AppComponent = App.instance.appComponent
    }
}
