package onboarding

import android.content.Context
import app.backup.BackupScheduler
import app.di.helpers.GoogleAuthUseCase
import app.di.helpers.MicrosoftAuthUseCase
import app.di.purchases.PurchaseController
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent
import app.login.LoginViewModelImpl
import app.login.notification.LoginNotificationHandler
import analytics.EventSink
import integrity.check.IntegrityCheckScheduler
import javax.inject.Provider

/**
 * The onboarding screen's view model: the sign-in of [LoginViewModelImpl], the page that the pager
 * shows (kept across the screen's re-creation), and the way to the sign-in screen when the user
 * cancels the Google sign-in that the screen starts.
 */
class OnboardingViewModelImpl(
    context: Context,
    googleAuthUseCase: GoogleAuthUseCase,
    microsoftAuthUseCase: MicrosoftAuthUseCase,
    analyticsTracker: EventSink,
    backupManager: BackupScheduler,
    integrityCheckManager: IntegrityCheckScheduler,
    loginNotificationHandler: Provider<LoginNotificationHandler>,
    purchasesManager: PurchaseController,
) : LoginViewModelImpl(context, googleAuthUseCase, microsoftAuthUseCase, analyticsTracker, backupManager, integrityCheckManager,
    loginNotificationHandler, purchasesManager), OnboardingViewModel {

    override val currentPage = HolderLiveData<Int>().apply { setHeldValue(0) }
    override val loginNavigation = UnitLiveEvent()

    /** Kept without telling the observers: the pager is already on that page. */
    override fun onPageSelected(position: Int) {
        currentPage.updateValue(position)
    }

    override fun onCancel() {
        super.onCancel()
        loginNavigation.trigger()
    }
}
