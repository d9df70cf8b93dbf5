package ai.sync.calls.main

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.ads.AdsManager
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler
import accountsettings2.AccountSettingsView
import analytics.EventSink
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.backup.BackupScheduler
import app.context.di.AppPreferences
import app.context.di.UserStorage
import app.dialer.ContactActionRouter
import app.di.helpers.FilterState
import app.di.purchases.PurchaseController
import app.feed.di.CallFeedFragment
import app.inject.viewmodel.LoginView
import app.inject.viewmodel.MainFragment
import app.login.GoogleSignInHelper
import app.navigation2.MainNavigatorImpl
import app.preferences.RateUsChecker
import app.task.list.TaskListFragment
import app.ui.binding.MainDrawerBinding
import app.workspace2.WorkspacePreferences
import dagger.android.AndroidInjection
import integrity.check.IntegrityCheckScheduler
import menu.MenuFragment

/**
 * The app's one main activity: the drawer with its navigation view, main_container that holds the
 * main screen (MainFragment: the bottom navigation panel, the container that the tabs' screens fill
 * and the action button) and root_container for the screens laid over it. Its members are set by
 * the component (MainActivityInjector).
 */
class MainActivity : AppCompatActivity(), CallFeedFragment.FragmentHost, TaskListFragment.ActivityHost {

    lateinit var delegate: ContactActionRouter
    lateinit var bottomSheet: AdsManager
    lateinit var userSession: EventSink
    lateinit var permissionHelper: AppPreferences
    lateinit var workspaceState: BackupScheduler
    lateinit var contactsLoader: GoogleSignInHelper
    lateinit var filterState: FilterState
    lateinit var locationTracker: IntegrityCheckScheduler
    lateinit var navigator: MainNavigatorImpl
    lateinit var connectivityMonitor: PurchaseController
    lateinit var callsController: RateUsChecker
    lateinit var shareHandler: ShareBusinessCardHandler
    lateinit var preferences: SharedPreferences
    lateinit var analyticsTracker: UserStorage
    lateinit var syncStore: AccountSettingsView
    lateinit var profileStore: WorkspacePreferences

    lateinit var drawerBinding: MainDrawerBinding
        private set

    // LoginController's names for the members above, the sign-in it calls and its login screens.
    val userSettings get() = analyticsTracker
    val userStorage get() = analyticsTracker
    val analytics get() = userSession
    val backupScheduler get() = workspaceState
    val integrityCheckScheduler get() = locationTracker
    val purchasesManager get() = connectivityMonitor
    val mainNavigator get() = navigator
    val googleAuth get() = contactsLoader
    val authRepository get() = App.appComponent.googleAuthUseCase
    val loginView by lazy { LoginView(this) }

    fun showMainScreen() {
        navigator.openMainIfNone()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        drawerBinding = MainDrawerBinding.bind(layoutInflater.inflate(R.layout.activity_main, null))
        setContentView(drawerBinding.root)
        navigator.openMainIfNone()
        // A signed-out user is reminded to sign in (the login notification, which opens the welcome screen's sign-in),
        // counted from the launch: a re-created screen leaves the reminder's alarm as it was.
        if (savedInstanceState == null) App.appComponent.loginNotificationHandler.onAppLaunched()
        // The drawer's side menu.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.nav_view, MenuFragment()).commit()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /** The call-screening role's answer (MainNavigatorImpl.requestCallScreeningRole): the main screen's next resume goes on without asking again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CALLER_ID_ROLE_REQUEST_CODE) navigator.getCallFragment()?.reloadTabs()
    }

    /** Opens the tab that the intent names (MainActivity.createIntent), once the main screen is shown and resumed (it holds its navigator only then). */
    override fun onPostResume() {
        super.onPostResume()
        val tab = intent.getStringExtra(EXTRA_MAIN_TAB) ?: return
        intent.removeExtra(EXTRA_MAIN_TAB)
        supportFragmentManager.executePendingTransactions()
        navigator.getCallFragment()?.selectTab(MainFragment.MainTab.valueOf(tab))
    }

    /** A restore of the account's data ended (RestoreFragment): the restored workspace syncs from now on. */
    fun onRestoreFinished() {
        App.appComponent.sync()
    }

    /** The fragment in main_container (the main screen's MainFragment): the feed reports its scrolls to it. */
    override fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_container)

    /** The same main screen for the tasks tab: it binds the tab's toolbar and hears its list's taps and scrolls. */
    override fun getHostedFragment(): Fragment? = currentFragment()

    /** Whether this screen was opened for the first-run intro rather than the main screen. */
    fun isIntro(): Boolean = intent.getBooleanExtra(EXTRA_INTRO, false)

    companion object {
        const val EXTRA_INTRO = "intro"
        private const val CALLER_ID_ROLE_REQUEST_CODE = 12321
    }
}
