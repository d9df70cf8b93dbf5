/*
 * Backs the settings and logout screen: it turns profile, subscription, permission and flag data
 * into LiveData fields and forwards user actions to a nullable BusinessCardNavigator set through
 * setView. Three Rx subjects separate requests from their handling: the business-card badge check,
 * business-card opening and logout progress, each subscribed once in init and added to the base
 * class's composite disposable. Navigation takes effect only while a navigator is set, since every
 * call uses a safe call on view. Logout starts only after the navigator's confirmation callback
 * runs.
 */
package menu

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.calls.billing.PlanType
import ai.sync.calls.billing.Subscription
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase
import syvifen.ProfileRepository
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.AccountDeletionGateway
import app.businesscard2.BusinessCard
import app.businesscard2.getCardWebUrl
import app.businesscard5.BusinessCardReader
import app.context.di.AppFlags
import app.context.di.UserStorage
import app.nortevex.ContactMeetingLauncher
import app.livedata.UnitLiveEvent
import app.notes.navigation.BusinessCardNavigator
import app.util2.DateFormatter
import app.util2.hasActiveNetwork
import app.util2.observeOnMainObservable
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnMain
import app.workspace2.WorkspaceState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.gojuno.koptional.Some as Failure
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import permission.CallPermissions
import permission.isCallerIdPermissionsGranted

@SuppressLint("StaticFieldLeak")
class SettingsViewModel(
  private val context: Context,
  userProfileUseCase: ProfileRepository,
  userSettings: UserStorage,
  private val appSettings: AppFlags,
  private val logoutUseCase: AccountDeletionGateway,
  private val getBusinessCardUseCase: BusinessCardReader,
  private val workspaceUseCase: WorkspaceUseCase,
  private val checkPermissionUseCase: CallPermissions,
  private val subscriptionStateManager: SubscriptionBillingManager,
  private val workspaceStateManager: WorkspaceState,
) : BaseViewModel(), LogoutView {

  /**
   * Held by reference from setView; while null, every navigation call here is skipped.
   */
  var view: BusinessCardNavigator? = null
    private set

  override val loading = MutableLiveData<Boolean>()
  override val isPro = MutableLiveData<Boolean>()
  override val fullName = MutableLiveData<String>()
  override val name = MutableLiveData<String>()
  override val email = MutableLiveData<String>()
  override val navigator = UnitLiveEvent()
  override val showBusinessCard = MutableLiveData<Boolean>()
  override val showUpgradeBanner = MutableLiveData<Boolean>()
  override val logoutProgress: MutableLiveData<Boolean> = MutableLiveData()

  /**
   * Publish subject: requests made before the init subscription would be lost, which is why init
   * subscribes at construction.
   */
  private val openBusinessCardSubject = io.reactivex.subjects.PublishSubject.create<Unit>()
  /**
   * Behavior subject, so the latest recheck request is kept for the badge chain.
   */
  private val showBusinessCardSubject = io.reactivex.subjects.BehaviorSubject.create<Unit>()
  /**
   * Bridges the logout Completable's callbacks, which may signal off the main thread, to the
   * LiveData.
   */
  private val logoutProgressSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()

  init {
    // Profile fields are observed only for a logged-in user and otherwise stay unset. fullName
    // gets "" when picture is null, and so do name and email when the profile has none (an
    // account made from an e-mail address has no name); the text views' observers take no null.
    if (userSettings.isLoggedIn()) {
      addToCompositeDisposable(
        userProfileUseCase
          .observeProfile()
          .subscribeObservableOnMain {
            fullName.value = it.picture ?: ""
            name.value = it.fullName ?: ""
            email.value = it.email ?: ""
          }
      )
    }
    // LiveData.setValue must run on the main thread, so progress values are moved there first.
    addToCompositeDisposable(
      logoutProgressSubject
        .observeOnMainObservable()
        .subscribe {
          logoutProgress.value = it
        }
    )

    // startWith(Unit) computes the badge once at construction, and each onResume recomputes it.
    // distinctUntilChanged writes only real changes.
    addToCompositeDisposable(
      showBusinessCardSubject
        .startWith(Unit)
        .map { canShowBusinessCard(it) }
        .distinctUntilChanged()
        .subscribeObservableOnMain {
          showBusinessCard.value = it
        }
    )

    // Loads run on the io scheduler. switchMapSingle drops an unfinished load when a new request
    // arrives, so rapid taps lead to only the latest card result being handled.
    addToCompositeDisposable(
      openBusinessCardSubject
        .observeOn(Schedulers.io())
        .switchMapSingle {
          loadBusinessCard(it)
        }
        .observeOnMainObservable()
        .subscribe {
          handleBusinessCardResult(it)
        }
    )
    loading.value = false
  }

  companion object {
    private fun isEnabledInternal() = "5.0.5.2".contains("1.8")
  }

  private fun canShowBusinessCard(it: Unit) =
    isEnabledInternal() && appSettings.showNewBusinessCardMark

  private fun loadBusinessCard(it: Unit) =
    getBusinessCardUseCase
      .observeBusinessCard()

  /**
   * Any result clears the new-card mark, but showBusinessCard keeps its old value until the next
   * onResume. A card in PREVIEW opens the editor. A PUBLISH card opens its web URL only with an
   * active network and otherwise opens the editor. Other modes do nothing. No card (None) opens
   * the editor.
   */
  private fun handleBusinessCardResult(it: Optional<BusinessCard>) {
    appSettings.showNewBusinessCardMark = false
    when (it) {
      is Failure -> {
        val bc = it.value
        when (bc.mode) {
          Mode.PREVIEW -> view?.openEditBusinessCard()
          Mode.PUBLISH -> if (context.hasActiveNetwork()) view?.openBusinessCard(
            bc.getCardWebUrl()
          )
          else view?.openEditBusinessCard()
          else -> Unit
        }
      }
      None -> view?.openEditBusinessCard()
      else -> Unit
    }
  }


  /**
   * An endDate of -1 shows as "UNKNOWN". Otherwise the seconds are formatted as a medium zoned
   * date. FREE and UNKNOWN (no plan known, as for a new account before its workspaces are
   * stored) show the header with no date or plan name, which offers the upgrade.
   */
  private val mapSubscriptionState = { it: Subscription ->
    val expirationDate = if (it.endDate == -1L) "UNKNOWN"
    else DateFormatter.mediumZonedFormatter.format(DateFormatter.toLocalDateFromSeconds(it.endDate, true))
    when (it.planType) {
      PlanType.FREE, PlanType.UNKNOWN -> PurchaseHeaderState(true)
      else -> PurchaseHeaderState(true, expirationDate, context.getString(R.string.pro))
    }
  }

  /**
   * Each call builds a new chain. distinctUntilChanged relies on PurchaseHeaderState.equals, so
   * subscription updates that map to the same header are dropped.
   */
  override fun observePurchaseHeader(): Observable<PurchaseHeaderState> {
    return subscriptionStateManager
      .getSubscriptions()
      .map(mapSubscriptionState)
      .distinctUntilChanged()
  }

  override fun dismissView() {
    view?.openCalendar()
  }

  override fun setView(view: BusinessCardNavigator?) {
    this.view = view
  }


  override fun showLogout() {
    view?.openSettings()
  }

  /**
   * Runs on each resume so that the badge, the meeting-app check and the caller-ID banner reflect
   * changes made while the screen was away.
   */
  override fun onResume() {
    showBusinessCardSubject.onNext(Unit)
    isPro.value = ContactMeetingLauncher.checkMeetingAppInstalled(context)
    showUpgradeBanner.value = !checkPermissionUseCase.isCallerIdPermissionsGranted()
  }

  /**
   * The deletion request is built only inside the confirmation callback, so nothing starts unless
   * the user confirms. Progress becomes true on subscribe, and both completion and error set it
   * back to false so the dialog state does not stay on progress.
   */
  override fun confirmLogout() {
    view?.confirmSignOut {
      addToCompositeDisposable(
        logoutUseCase.requestDeletion()
          .doOnSubscribe {
            logoutProgressSubject.onNext(true)
          }.doOnComplete {
            logoutProgressSubject.onNext(false)
          }.doOnError {
            logoutProgressSubject.onNext(false)
          }.subscribeCompletableOnMain {
            view?.openMainScreen()
          }
      )
    }
  }

  override fun navigateBack() {
    navigator.trigger()
  }

  /**
   * Handled by the init chain that loads the card and chooses where to navigate.
   */
  override fun requestBusinessCard() {
    openBusinessCardSubject.onNext(Unit)
  }
}
