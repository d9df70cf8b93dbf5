/*
 * Backs the account settings screen by loading the signed-in profile once at construction and
 * publishing it through account as an AccountInfo. The fragment observes account, pushes edited
 * names back through updateAccountName, and attaches or clears its navigator as it resumes and
 * pauses. logout only acts through whichever navigator is currently attached.
 */
package accountsettings

import ai.sync.base.ui.mvvm.BaseViewModel
import analytics.AnalyticsTracker
import syvifen.ProfileRepository
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.AccountDeletionGateway
import app.auth.model.Profile
import app.context.di.UserStorage
import app.sync2.AccountNameSettings
import app.ui.navigation.Navigator
import app.util2.subscribeWithDefaults

@SuppressLint("StaticFieldLeak")
class AccountSettingsViewModelImpl(
    private val context: Context,
    private val userSettings: UserStorage,
    userProfileUseCase: ProfileRepository,
    private val logoutUseCase: AccountDeletionGateway,
    private val updateAccountNameUseCase: AccountNameSettings,
    private val analyticsTracker: AnalyticsTracker
) : BaseViewModel(), AccountSettingsViewModel {

    override val account = MutableLiveData<AccountInfo>()

    private var navigation: Navigator? = null

    init {
        // Checked only at construction, so if no user is logged in then account never emits and
        // observers never run.
        if (userSettings.isLoggedIn()) {
            addToCompositeDisposable(
                userProfileUseCase.getProfile()
                    .map { it.toAccountInfo() }
                    .subscribeWithDefaults { account.value = it }
            )
        }
    }

    /**
     * Null fullName or email become empty strings, and isOwner is left at its false default.
     */
    private fun Profile.toAccountInfo(): AccountInfo {
        return AccountInfo(
            name = fullName ?: "",
            email = email ?: ""
        )
    }

    /**
     * Does nothing while no navigator is attached, which is the case between the fragment's
     * onPause and onResume.
     */
    override fun logout() {
        navigation?.openDialer()
    }

    override fun setNavigation(navigation: Navigator?) {
        this.navigation = navigation
    }

    override fun updateAccountName(name: String) {
        // Blank input such as "" or "   " is dropped, leaving the stored name unchanged.
        if (name.isBlank()) return
        updateAccountNameUseCase.changeAccountName(name)
    }
}
