/*
 * Shows the debug settings in a bare container built in code, and exposes a long set of app
 * services as public lateinit properties. onCreate sets the container as the content view and
 * then, on first creation only, places a DebugSettingsFragment in it. After that the fragment
 * manager keeps the fragment. The properties have no assignment inside this class.
 */
package ai.sync.calls.activity.debug

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.debugsettings.DebugSettingsFragment
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase
import android.content.SharedPreferences
import androidx.work.WorkManager
import app.account.AccountDeletionGateway
import app.account.AccountDeletionRepository
import app.backup.BackupScheduler
import app.billing2.BillingManager
import gardator.BoardSyncRepository
import app.businesscard5.BusinessCardDeleter
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.copy.CopyContactUseCase
import app.contacts4.ImportContactsUseCase
import app.evvato.CsvImportPresenter
import contacts3.ContactSearchRepository
import app.context.di.UserStorage
import app.database.CallDao
import app.debugtools.DebugDependency
import app.devicecontacts.DeviceContactRepository
import app.di.purchases.DebugPurchasesSettings
import app.di.purchases.PurchaseController
import app.di.viewmodel.ViewModelProviderFactory
import app.dialer.ContactActionRouter
import integrity.check.IntegrityCheckScheduler
import app.logo.LocalLogoCacher
import app.logout.LogoutHandler
import app.messages.usecase.DeleteWorkspaceMessagesUseCase
import app.inject.services.RingtonePickerNotification
import app.storage.di.GetShareIntentUseCase
import app.sms.data.SmsSendTimeRepository
import stream.updates.StreamUpdatesApi
import app.upgrade.AppUpgradeHandler
import app.util2.PhoneFormatter
import app.workspace.WorkspaceApi
import app.workspace2.WorkspacePreferences
import workspace.WorkspaceRepository

/**
 * The debug screen that the side menu's test entry opens (MenuFragment): it shows the debug
 * settings (DebugSettingsFragment).
 */
class DebugActivity : AppCompatActivity() {

    // The debug tools' dependencies, as DebugActivityMembersInjector hands them in; the debug settings shown here read none of them.
    lateinit var viewModelFactory: ViewModelProviderFactory
    /**
     * Each lateinit property here throws UninitializedPropertyAccessException if it is read before
     * something assigns it. Nothing in onCreate reads them, so the screen opens whether or not
     * they are set.
     */
    lateinit var deleteWorkspaceMessagesUseCase: DeleteWorkspaceMessagesUseCase
    lateinit var importContactsUseCase: ImportContactsUseCase
    lateinit var getShareIntentUseCase: GetShareIntentUseCase
    lateinit var copyContactUseCase: CopyContactUseCase
    lateinit var contactSearchRepository: ContactSearchRepository
    lateinit var workspacePreferences: WorkspacePreferences
    lateinit var deviceContactRepository: DeviceContactRepository
    lateinit var callDao: CallDao
    lateinit var smsSendTimeRepository: SmsSendTimeRepository
    lateinit var contactActionRouter: ContactActionRouter
    lateinit var ringtonePickerNotification: RingtonePickerNotification
    lateinit var billingManager: BillingManager
    lateinit var localLogoCacher: LocalLogoCacher
    lateinit var syncLocalCallsUseCase: SyncLocalCallsUseCase
    lateinit var accountDeletionGateway: AccountDeletionGateway
    lateinit var integrityCheckScheduler: IntegrityCheckScheduler
    lateinit var boardSyncRepository: BoardSyncRepository
    lateinit var streamUpdatesApi: StreamUpdatesApi
    lateinit var csvImportPresenter: CsvImportPresenter
    lateinit var workspaceRepository: WorkspaceRepository
    lateinit var workspaceApi: WorkspaceApi
    lateinit var appUpgradeHandler: AppUpgradeHandler
    lateinit var accountDeletionRepository: AccountDeletionRepository
    lateinit var workManager: WorkManager
    lateinit var businessCardDeleter: BusinessCardDeleter
    lateinit var logoutHandler: LogoutHandler
    lateinit var backupScheduler: BackupScheduler
    lateinit var debugDependency: DebugDependency
    lateinit var phoneFormatter: PhoneFormatter
    lateinit var purchaseController: PurchaseController
    lateinit var userStorage: UserStorage
    lateinit var debugPurchasesSettings: DebugPurchasesSettings
    lateinit var workspaceUseCase: WorkspaceUseCase
    lateinit var sharedPreferences: SharedPreferences

    /**
     * super.onCreate must run first, because it restores the fragment manager's saved state, and
     * the savedInstanceState check below relies on that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The FrameLayout gets R.id.container so the fragment transaction has a view with that id
        // to place the fragment into. No layout resource is involved.
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // After recreation the fragment manager has already restored DebugSettingsFragment, and
        // replacing it again would swap in a fresh instance and lose its state.
        if (savedInstanceState == null) {
            // commit() is asynchronous, so the fragment is attached on a later pass of the main
            // thread, not before onCreate returns.
            supportFragmentManager.beginTransaction().replace(R.id.container, DebugSettingsFragment()).commit()
        }
    }
}
