/*
 * Drives the screen that creates or edits a business card. User edits arrive through the
 * EditViewModel callbacks, are written into the mutable viewState, and return to the view through
 * LiveData fields and one-shot events. Rx subjects connect the parts: onResume loads the stored
 * card once into localBusinessCard, and that load fixes CREATE or EDIT mode. Every field change is
 * debounced and compared against the stored card to drive hasChanges, and the site slug is checked
 * for availability as it is typed. Saving validates viewState, then sends it through the saver in
 * CREATE mode or the uploader in EDIT mode. The adapter list is rebuilt from viewState only after
 * the view exists and the mode is known, and several callbacks turn adapter positions back into
 * list indexes by arithmetic on row ranges.
 */
package app.businesscard.editstate

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.analytics.Analytics
import app.analytics.events.AnalyticsCategory
import app.context.di.AppFlags
import app.location.Address
import model.SocialNetworkType
import app.businesscard2.BusinessCard
import app.businesscard.model.publicUrl
import app.businesscard.site.slugFromEmail
import app.businesscard4.BusinessCardSlugChecker
import app.businesscard5.BusinessCardReader
import app.businesscard5.BusinessCardSaver
import app.businesscard5.BusinessCardUploader
import app.colorpicker.ColorPickerViewModel
import app.common.delaySingleUntilComplete
import app.common.delayUntilComplete
import app.common.displayLanguageName
import app.common.generateUuid
import app.common.isOnline
import app.livedata.UnitLiveEvent
import app.locale.toLocale
import app.di4.DebugLogger
import permission.CallPermissions
import syvifen.ProfileRepository
import app.network.RxResult
import app.schedule.model.SelectableTimes
import app.settings.workers.SettingsStorage
import app.util.nullIfBlank
import app.util2.currentTimeMillis as currentTime
import app.util.hasInternetConnection
import app.util2.observeOnMain
import app.util2.observeOnMain as observeOnMainThread
import app.util2.subscribeOnIo
import app.util.subscribeSafely
import app.util.throttleClicks
import app.util2.materializeSingle as toResult
import app.util2.unwrapValue as valueOrNull
import app.workspace2.WorkspacePreferences
import app.workspace2.currentActiveWorkspaceId
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.EnumMap
import java.util.concurrent.TimeUnit

/**
 * Holds a Context for connectivity checks, color names and toEditState. Presenter calls go through
 * ?. and are skipped until attachPresenter runs. requestPermissions dereferences rxPermissions
 * with !!, so attachPermissions must be called with a non-null value before the first card load
 * finishes.
 */
@SuppressLint("StaticFieldLeak")
class EditCardViewModel(
    private val context: Context,
    userProfileUseCase: ProfileRepository,
    createUseCase: BusinessCardSaver,
    private val appSettingsRepository: AppFlags,
    private val editUseCase: BusinessCardUploader,
    private val getCardUseCase: BusinessCardReader,
    private val checkIfSlugIsAvailableUseCase: BusinessCardSlugChecker,
    private val openingHoursMapper: OpeningHoursFormatter,
    private val settingsRepository: AppFlags,
    private val settingsUseCase: SettingsStorage,
    private val workspaceManager: WorkspacePreferences
) : BaseViewModel(), EditViewModel {

    /**
     * Validation helpers that need no instance. validate() uses both checks, and isValidWebsite
     * also checks social network entries.
     */
    companion object {
        // Simple website pattern to check basic website domain when saving
        private val websitePattern = "^(https?:\\/\\/)?((([a-z\\d]([a-z\\d-]*[a-z\\d])*)\\.)+[a-z]{2,}|((\\d{1,3}\\.){3}\\d{1,3}))(\\:\\d+)?(\\/[-a-z\\d%_.~+]*)*(\\?[;&a-z\\d%_.~+=-]*)?(\\#[-a-z\\d_]*)?\$"
            .toPattern()

        /**
         * Null, empty and whitespace-only input returns false before the Apache Commons
         * EmailValidator is consulted.
         */
        fun isValidEmail(email: String?): Boolean {
            return email != null && email.isNotBlank() && org.apache.commons.validator.routines.EmailValidator.getInstance().isValid(email)
        }

        fun isValidWebsite(website: String?): Boolean {
            if (website == null || website.isBlank()) {
                return false
            }

            val isValidWebsiteWithScheme = if (website.startsWith("http://") || website.startsWith("https://")) {
                isValidWebsiteUrl(website)
            } else {
                isValidWebsiteUrl("http://$website")
            }
            DebugLogger.logDebug("WEBSITE", "isValidWebsiteWithScheme: $isValidWebsiteWithScheme - $website")
            return isValidWebsiteWithScheme
        }

        /**
         * Uses matches(), not find(), so the whole string must fit websitePattern; any trailing
         * text outside the pattern makes the result false.
         */
        private fun isValidWebsiteUrl(website: String?): Boolean {
            return if (website == null || website.isBlank()) {
                false
            } else websitePattern.matcher(website).matches()
        }

        private fun logPhones(message: String, items: List<EditItem.Phone>) {}

        private fun logSocialNetworks(message: String, items: List<EditItem.SocialNetwork>) {}

        private fun logWebsites(message: String, items: List<EditItem.PersonUrl>) {}
    }

    /**
     * Receives the screen's outward actions. It stays null until attachPresenter, and every call
     * site uses ?., so those actions are silently skipped before then.
     */
    var presenter: CardEditListener? = null
        private set

    /**
     * Set by attachPermissions; requestPermissions requires it to be non-null.
     */
    var rxPermissions: RxPermissions? = null
        private set

    override val siteSlug = MutableLiveData<String>()
    override val list = MutableLiveData<List<EditItem>>()
    /**
     * Adapter position range of the phone rows, republished after each phone edit through
     * showPhonesItemsChanged.
     */
    override val phonesItemsRange = MutableLiveData<Range>()
    override val close = UnitLiveEvent()
    override val showSiteNotAvailable = UnitLiveEvent()
    override val hideKeyboard = UnitLiveEvent()
    override val showDiscardChangesDialog = UnitLiveEvent()
    override val photo = MutableLiveData<Uri>()
    override val language = MutableLiveData<Language>()
    override val background = MutableLiveData<Uri>()
    override val openPhotoPicker = MutableLiveData<Boolean>()
    override val openLanguagePicker = MutableLiveData<String>()
    override val openBackgroundPicker = MutableLiveData<Boolean>()
    override val photoCleared = UnitLiveEvent()
    override val backgroundCleared = UnitLiveEvent()
    /**
     * Pairs the screen mode with the stored card's publish mode; a new pair is emitted only when
     * either part changes.
     */
    override val editMode = MutableLiveData<Pair<EditMode, Mode>>()
    /**
     * Latest checked site text together with its availability, written by the
     * observeSiteAvailability subscriber in init.
     */
    override val siteAvailability = MutableLiveData<Pair<String, Boolean>>()
    override val siteNotAvailableError = MutableLiveData<Unit>()
    override val siteTooShortError = MutableLiveData<Unit>()
    override val invalidEmailError = MutableLiveData<Unit>()
    override val invalidSocialNetworkError = MutableLiveData<Unit>()
    override val invalidWebsiteError = MutableLiveData<Unit>()
    override val cardNotPublished = MutableLiveData<Unit>()
    override val cardInPreview = MutableLiveData<Unit>()
    override val publishNotAllowed = MutableLiveData<Unit>()
    override val about = MutableLiveData<EditItem.BusinessDescription>()
    override val message = MutableLiveData<EditItem.SmsMessage>()
    override val openingHours = MutableLiveData<EditItem.OpeningHours>()
    override val themeColor = MutableLiveData<ThemeColor>()
    override val address = MutableLiveData<Address>()
    override val showProgress = MutableLiveData<Boolean>()
    override val showError = UnitLiveEvent()
    override val showNoInternet = UnitLiveEvent()
    override val hasChanges = MutableLiveData<Boolean>()

    /**
     * A BehaviorSubject, so a rebuild request sent before the view is created and the mode is
     * known is kept and delivered once both gates in init open.
     */
    private val showItems = BehaviorSubject.create<Unit>()
    private val showPhonesItemsChanged = BehaviorSubject.create<Unit>()
    /**
     * Raw site text from onSiteChanged; observeSiteAvailability debounces it and checks it.
     */
    private val checkIfSiteIsAvailable = PublishSubject.create<String>()
    private val onShowCreationProgress = PublishSubject.create<Boolean>()
    private val onShowCreationError = PublishSubject.create<Unit>()
    private val onShowNoInternet = PublishSubject.create<Unit>()
    private val onPhoneChanged = PublishSubject.create<Unit>()
    private val onWebsitesChanged = PublishSubject.create<Unit>()
    private val onSocialNetworkChanged = PublishSubject.create<Unit>()
    private val onPreview = PublishSubject.create<BusinessCard>()
    private val onOpenPreview = PublishSubject.create<BusinessCard>()
    private val onEdit = PublishSubject.create<BusinessCard>()
    private val onShare = PublishSubject.create<Unit>()
    /**
     * Holds CREATE or EDIT once setLocalCard has run, and is null before that. onSaveClick and
     * showIntroOrRequestPermissions read its current value synchronously.
     */
    private val onViewMode = BehaviorSubject.create<EditMode>()
    private val onViewCreatedSubject = BehaviorSubject.create<Unit>()
    private val onCheckBusinessCard = PublishSubject.create<Unit>()
    private val onSomeFieldChanged = PublishSubject.create<Unit>()
    private val onSendClicked = PublishSubject.create<Unit>()
    /**
     * Mirror of hasChanges that onBackPressedInMode can read synchronously; it starts as false.
     */
    private val hasUnsavedChangesSubject = BehaviorSubject.createDefault(false)
    /**
     * The stored card for the current workspace. None means loading finished and found no card,
     * while no emission yet means loading has not finished. Flows that take(1) from it therefore
     * wait for the first load.
     */
    private val localBusinessCard = BehaviorSubject.create<Optional<BusinessCard>>()
    /**
     * A PublishSubject, so only animation ends signalled after a save has subscribed release that
     * save's result.
     */
    private val onAnimationEndSubject = PublishSubject.create<Unit>()

    /**
     * Profile email, with null mapped to an empty string. replay(1).refCount() shares it, so later
     * subscribers get the last email without a new profile request while at least one subscriber
     * stays attached.
     */
    private val profileEmail: Observable<String> = userProfileUseCase.getProfile()
        .map { (it.email ?: "") }
        .toObservable()
        .replay(1)
        .refCount()

    /**
     * Mutable editing state. Handlers change its fields in place, while applyCard and
     * onViewCreated replace the whole object, so a reference kept to an older instance goes stale.
     */
    var viewState = ViewState()

    /**
     * Connectivity values without repeats, shared among subscribers. The logging subscription in
     * init keeps the shared connection open while the view model's disposables are alive.
     */
    private val isOnline: Observable<Boolean> = context.isOnline
        .distinctUntilChanged()
        .publish()
        .refCount()

    init {
        addToCompositeDisposable(
            isOnline.subscribe { DebugLogger.logDebug("Network", "Is connected: $it") }
        )

        // Only the first email and the first card are used, so later profile or card updates do
        // not overwrite the site already shown in the form.
        val firstProfileEmail = profileEmail.take(1)
            .doOnNext { profileEmail ->
                DebugLogger.logDebug("BC", "init: profileEmail: $profileEmail")
            }
        addToCompositeDisposable(
            Observables.combineLatest(firstProfileEmail, localBusinessCard.take(1))
                .observeOnMain()
                .subscribeSafely { (email, card) ->
                    val slug = card.toNullable()?.slug ?: slugFromEmail(email)
                    // A stored card's slug takes priority; otherwise slugFromEmail derives one
                    // from the email. viewState gets the URL form and siteSlug gets the bare slug.
                    viewState.cardSite.site = buildPublicUrl(slug)
                    siteSlug.value = slug
                }
        )

        addToCompositeDisposable(
            observeSiteAvailability()
                .observeOnMain()
                .subscribeBy(
                    onNext = { (site, isAvailable, online) ->
                        DebugLogger.logDebug("BC", "checkIfSiteAvailable:: isAvailable:$isAvailable :: $online :: $site")
                        viewState.cardSite.isAvailable = isAvailable
                        siteAvailability.value = Pair(site, isAvailable)
                        if (!isAvailable) {
                            // The not-available event fires only for a non-blank slug while
                            // online. Offline results also arrive as unavailable, but they only
                            // update viewState and siteAvailability.
                            if (!stripUrlPrefix(site).isBlank() && online) {
                                showSiteNotAvailable.trigger()
                            }
                        } else {
                            hideKeyboard.trigger()
                        }
                        notifyFieldChanged()
                    }
                )
        )

        // The list is shown only after the view mode is known and the view is created
        addToCompositeDisposable(
            showItems
                .delayUntilComplete(onViewMode.take(1).ignoreElements())
                .delayUntilComplete(onViewCreatedSubject.take(1).ignoreElements())
                .observeOnMain()
                .subscribe { list.value = buildItems() }
        )

        // Republishes the phone range after refreshPhones, which emits on showPhonesItemsChanged
        // once the lists are cleaned.
        addToCompositeDisposable(
            showPhonesItemsChanged
                .observeOnMain()
                .subscribe { phonesItemsRange.value = getPhonesRange() }
        )

        addToCompositeDisposable(
            onPhoneChanged
                .observeOnMain()
                .subscribe {
                    DebugLogger.logDebug("BC", "Phone changed")
                    refreshPhones()
                }
        )

        // Social network and website edits run the same full cleanup of all three lists as phone
        // edits; see refreshSocialNetworks and refreshWebsites.
        addToCompositeDisposable(
            onSocialNetworkChanged
                .observeOnMain()
                .subscribe {
                    DebugLogger.logDebug("BC", "Social network changed")
                    refreshSocialNetworks()
                }
        )

        addToCompositeDisposable(
            onWebsitesChanged
                .observeOnMain()
                .subscribe {
                    DebugLogger.logDebug("BC", "Website changed")
                    refreshWebsites()
                }
        )

        // Progress, error and no-internet signals from withProgress are moved to the main thread
        // before they are written to LiveData.
        addToCompositeDisposable(
            onShowCreationProgress
                .observeOnMain()
                .subscribe(showProgress::setValue)
        )

        addToCompositeDisposable(
            onShowCreationError
                .observeOnMain()
                .subscribe { showError.trigger() }
        )

        addToCompositeDisposable(
            onShowNoInternet
                .observeOnMain()
                .subscribe { showNoInternet.trigger() }
        )

        // Publish mode of the first loaded card, or PREVIEW when there is none. Because of
        // take(1), later saves that change the mode do not update editMode through this stream.
        val cardMode = localBusinessCard.take(1)
            .map { it.toNullable()?.mode ?: Mode.PREVIEW }
        addToCompositeDisposable(
            Observables.combineLatest(onViewMode, cardMode)
                .distinctUntilChanged()
                .observeOnMain()
                .subscribeSafely(editMode::setValue)
        )

        // take(1) means only the first onResume loads the card; later resumes do not reload it.
        // setLocalCard must run before showIntroOrRequestPermissions, because the latter reads the
        // mode that setLocalCard pushes into onViewMode.
        addToCompositeDisposable(
            onCheckBusinessCard.take(1)
                .observeOn(Schedulers.io())
                .switchMapSingle { getCardUseCase.getBusinessCard(workspaceManager.currentActiveWorkspaceId) }
                .observeOnMain()
                .subscribeSafely {
                    setLocalCard(it)
                    showIntroOrRequestPermissions()
                }
        )

        // Used by onSaveClick when an edited preview card has no unsaved changes: the card,
        // carrying its stored token, is handed to presenter.setCompanyName as its public URL.
        addToCompositeDisposable(
            onOpenPreview.subscribeSafely { card ->
                DebugLogger.logDebug("onOpen", "url : ${card.publicUrl()}")
                presenter?.setCompanyName(card.publicUrl())
            }
        )

        // Share reads the stored card again instead of using localBusinessCard, and throttleClicks
        // limits repeated taps. A failed read becomes None, so it is reported as not published,
        // just like a card still in PREVIEW mode.
        addToCompositeDisposable(
            onShare.throttleClicks()
                .switchMapSingle {
                    getCardUseCase.getBusinessCard(workspaceManager.currentActiveWorkspaceId)
                        .onErrorReturn { None }
                }
                .subscribeSafely {
                    val card = it.valueOrNull()
                    if (card != null && card.mode == Mode.PUBLISH) {
                        DebugLogger.logDebug("onShare", "url : ${card.publicUrl()}")
                        presenter?.setTitle(card.publicUrl())
                    } else {
                        cardNotPublished.value = Unit
                    }
                }
        )

        // CREATE path. switchMapSingle cancels a pending preview request when a new one arrives.
        // Progress starts on subscribe, and the result is held until an animation end is
        // signalled. toResult wraps the outcome into an RxResult, and only RxResult.Value is acted
        // on below.
        addToCompositeDisposable(
            onPreview
                .switchMapSingle { card ->
                    createUseCase.syncCard(card)
                        .doOnSuccess { DebugLogger.logDebug("BC", "createPreview RESULT: $it") }
                        .withProgress()
                        .waitForAnimationEnd()
                        .toResult()
                }
                .subscribeSafely { result ->
                    if (result is RxResult.Value) {
                        // setLocalCard with a present card switches onViewMode to EDIT, so the
                        // next save goes through the EDIT path.
                        result.value.toNullable()?.let { card ->
                            setLocalCard(Optional.toOptional(card))
                            presenter?.setCompanyName(card.publicUrl())
                        }
                    }
                }
        )

        // EDIT path. It waits for the first loaded card that is present, then puts that card's
        // token and mode onto the edited card, so this save never changes them. A newer edit
        // replaces one that is still waiting or saving.
        addToCompositeDisposable(
            onEdit
                .switchMap { card ->
                    localBusinessCard
                        .filter { it is Some }
                        .map { it.toNullable()!! }
                        .take(1)
                        .map { it to card }
                }
                .switchMapSingle { (localCard, card) ->
                    val newCard = card.copy(token = localCard.token, mode = localCard.mode)
                    editUseCase.saveCard(newCard)
                        .doOnSuccess { DebugLogger.logDebug("BC", "edit RESULT: $it") }
                        .withProgress()
                        .waitForAnimationEnd()
                        .toResult()
                }
                .subscribeSafely { result ->
                    if (result is RxResult.Value) {
                        // The saved card replaces the local card. The presenter is then called by
                        // mode with the public URL: setCompanyName for PREVIEW and setChanged for
                        // PUBLISH.
                        result.value.toNullable()?.let { card ->
                            setLocalCard(Optional.toOptional(card))
                            when (card.mode) {
                                Mode.PREVIEW -> presenter?.setCompanyName(card.publicUrl())
                                Mode.PUBLISH -> presenter?.setChanged(card.publicUrl())
                            }
                        }
                    }
                }
        )

        // Change tracking. startWith makes one comparison run as soon as a card is loaded, and
        // debounce waits 500 ms after the last field edit. The card is rebuilt from viewState with
        // the local card's uuid, workspace and timestamps, so those fields cannot make it differ
        // from the stored card.
        addToCompositeDisposable(
            Observables.combineLatest(
                onSomeFieldChanged.startWith(Unit).debounce(500L, TimeUnit.MILLISECONDS),
                localBusinessCard
            ) { _, card -> card }
                .observeOnMain()
                .subscribe { optional ->
                    val localCard = optional.toNullable()
                    val now = currentTime()
                    var card = viewState.toCard(
                        uuid = localCard?.uuid ?: generateUuid(),
                        workspaceId = localCard?.workspaceId ?: workspaceManager.workspaceId,
                        createdAt = localCard?.createdAt ?: now,
                        updatedAt = localCard?.updatedAt ?: now
                    )
                    // Copying the stored token and mode keeps those two fields from making the
                    // comparison differ. If toCard returns null, isChanged comes out true whether
                    // or not a local card exists.
                    if (localCard != null) {
                        card = card?.copy(token = localCard.token, mode = localCard.mode)
                    }
                    val isChanged = localCard == null || localCard != card
                    DebugLogger.logDebug("BC", "Changed: $isChanged")
                    DebugLogger.logDebug("BC", "Changed state hasFieldsForPreview: ${viewState.hasCardSiteOnly}")
                    DebugLogger.logDebug("BC", "Changed: $localCard")
                    DebugLogger.logDebug("BC", "Changed: $card")
                    // Example: a stored PREVIEW card with hasCardSiteOnly true gives hasChanges
                    // true even when nothing differs. With no stored card, the result is true only
                    // when hasCardSiteOnly is true.
                    if (localCard != null && card?.mode == Mode.PREVIEW && viewState.hasCardSiteOnly) {
                        hasChanges.value = true
                        hasUnsavedChangesSubject.onNext(true)
                    } else {
                        val changed = isChanged && viewState.hasCardSiteOnly
                        hasChanges.value = changed
                        hasUnsavedChangesSubject.onNext(changed)
                    }
                }
        )

        // Send acts on the current stored card: PUBLISH calls presenter.onStart, PREVIEW posts
        // cardInPreview, and no card posts cardNotPublished. A tap before the card loads waits for
        // the load, and a newer tap replaces an earlier waiting one.
        addToCompositeDisposable(
            onSendClicked
                .switchMap { localBusinessCard.take(1) }
                .observeOnMain()
                .subscribe {
                    if (it is Some && it.value.mode == Mode.PUBLISH) {
                        presenter?.onStart()
                    } else if (it is Some && it.value.mode == Mode.PREVIEW) {
                        cardInPreview.value = Unit
                    } else {
                        cardNotPublished.value = Unit
                    }
                }
        )
    }

    /**
     * Declared below the init block, so it is assigned only after that block has run. Only code
     * that runs after construction may read it.
     */
    private val defaultColorTheme = ThemeColor(
        ColorPickerViewModel.getDefaultColorValue(),
        ColorPickerViewModel.getColorNameByHex(context, ColorPickerViewModel.getDefaultColorHex())
    )

    /**
     * && binds tighter than ||, so this is true when viewState.isModified is true, or when a theme
     * color is set and differs from the default. A null theme color alone never counts as a
     * change.
     */
    private fun hasUnsavedChanges(): Boolean {
        return viewState.isModified || viewState.themeColor != null && viewState.themeColor != defaultColorTheme
    }

    /**
     * The same comparison as the change-tracking stream in init, run on demand for
     * onBackPressedInMode. A missing local card, or a null result from toCard, counts as changed.
     */
    private fun isCardChanged(localBusinessCard: Optional<BusinessCard>?): Boolean {
        val localCard = localBusinessCard?.toNullable()
        val now = currentTime()
        val card = viewState.toCard(
            uuid = localCard?.uuid ?: generateUuid(),
            workspaceId = localCard?.workspaceId ?: workspaceManager.workspaceId,
            createdAt = localCard?.createdAt ?: now,
            updatedAt = localCard?.updatedAt ?: now
        )
        val newCard = if (localCard != null) {
            card?.copy(token = localCard.token, mode = localCard.mode)
        } else {
            card
        }
        return localCard == null || localCard != newCard
    }

    /**
     * Hex string of the chosen theme color for the color picker. It falls back to the default hex
     * when no theme color is set or when getHexForColor returns null.
     */
    private fun getCurrentColorHex() = if (viewState.themeColor != null) {
        val textColor = viewState.themeColor!!
        textColor.color.let {
            ColorPickerViewModel.getHexForColor(it)
        } ?: ColorPickerViewModel.getDefaultColorHex()
    } else {
        ColorPickerViewModel.getDefaultColorHex()
    }

    /**
     * Runs after the card loads. The intro (presenter.reset) appears only in CREATE mode while the
     * promo flag is unset; in every other case the call permissions are requested.
     */
    private fun showIntroOrRequestPermissions() {
        if (onViewMode.value == EditMode.CREATE && shouldShowIntro()) {
            presenter?.reset()
        } else {
            requestPermissions()
        }
    }

    /**
     * Requests every permission from CallPermissions.requiredPermissions() as one combined result.
     * Granted leads to onPermissionsGranted and denied leads to presenter.clear.
     */
    private fun requestPermissions() {
        addToCompositeDisposable(
            rxPermissions!!.requestEachCombined(*CallPermissions.requiredPermissions())
                .singleOrError()
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe { permission ->
                    if (permission.granted) {
                        onPermissionsGranted()
                    } else {
                        presenter?.clear()
                    }
                }
        )
    }

    private fun onPermissionsGranted() {
    }

    /**
     * The intro stays due until boardBusinessCardPromoShown is set.
     */
    private fun shouldShowIntro(): Boolean {
        return settingsRepository.boardBusinessCardPromoShown.not()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one error LiveData is
     * posted per save attempt. Availability must be exactly true; a null value fails the same way
     * as false.
     */
    private fun validate(): Boolean {
        if (viewState.cardSite.isAvailable != true) {
            siteNotAvailableError.value = Unit
            return false
        }

        val slug = viewState.cardSite.site?.let { site -> stripUrlPrefix(site) }
        // Example: a site whose stripped slug is "abcd" has 4 characters and posts
        // siteTooShortError. A null site skips this check.
        if (slug != null && slug.length < 5) {
            siteTooShortError.value = Unit
            return false
        }

        val email = viewState.contactDetails.email
        // An empty or blank email passes; only a non-blank one must satisfy isValidEmail.
        if (email != null && email.isNotBlank() && isValidEmail(email).not()) {
            invalidEmailError.value = Unit
            return false
        }

        // Blank website rows, such as the trailing empty row, are dropped before checking, so a
        // list holding only empty rows passes.
        val websites = viewState.linksDetails.websites.mapNotNull { personUrl ->
            personUrl.value
                ?.trim()
                ?.nullIfBlank()
        }
        if (websites.isNotEmpty() && websites.all { isValidWebsite(it) }.not()) {
            invalidWebsiteError.value = Unit
            return false
        }

        // Social network values use the website rule after blanks are removed. all() on an empty
        // list is true, so having no entries passes.
        val socialNetworks = viewState.linksDetails.socialNetworks
            .map { socialNetwork -> socialNetwork.value }
            .map { it?.trim()?.nullIfBlank() }
            .filterNot { it.isNullOrBlank() }
        if (socialNetworks.all { isValidWebsite(it) }.not()) {
            invalidSocialNetworkError.value = Unit
            return false
        }

        return true
    }

    /**
     * In CREATE mode a preview card is sent only when hasUnsavedChanges is true; otherwise the
     * click does nothing. In EDIT mode the card keeps the stored card's identity and mode. A null
     * mode, meaning the card has not loaded yet, ignores the click.
     */
    override fun onSaveClick() {
        if (validate().not()) {
            return
        }
        when (onViewMode.value) {
            EditMode.CREATE -> {
                if (hasUnsavedChanges()) {
                    val createdAt = currentTime()
                    viewState.toPreviewCard(
                        uuid = generateUuid(),
                        workspaceId = workspaceManager.workspaceId,
                        createdAt = createdAt,
                        updatedAt = createdAt
                    )?.let(onPreview::onNext)
                }
            }

            EditMode.EDIT -> {
                val initialCard = localBusinessCard.value?.toNullable()
                val mode = initialCard?.mode ?: Mode.PREVIEW
                val updatedAt = currentTime()
                val card = viewState.toCard(
                    uuid = initialCard?.uuid ?: generateUuid(),
                    workspaceId = initialCard?.workspaceId ?: workspaceManager.workspaceId,
                    mode = mode,
                    createdAt = initialCard?.createdAt ?: updatedAt,
                    updatedAt = updatedAt
                )

                if (card != null) {
                    // A published card is saved only when viewState.isComplete is true; otherwise
                    // publishNotAllowed is posted and nothing is sent.
                    if (card.mode == Mode.PUBLISH && viewState.isComplete.not()) {
                        publishNotAllowed.value = Unit
                        return
                    }
                    // An unchanged preview card is not uploaded. If a token exists, the existing
                    // preview is passed to onOpenPreview; without a token nothing happens.
                    if (card.mode == Mode.PREVIEW && hasUnsavedChanges().not()) {
                        initialCard?.token?.let {
                            onOpenPreview.onNext(card.copy(token = it))
                        }
                        return
                    }
                    onEdit.onNext(card)
                }
            }

            null -> {
            }
        }
    }

    /**
     * toEditState builds editing state from a stored card; a null result leaves the current
     * viewState unchanged.
     */
    private fun applyCard(card: BusinessCard) {
        toEditState(context, card, defaultLanguage())?.let {
            DebugLogger.logDebug("BC", "onResume: setLocal: ${it.logo.backgroundUri}")
            viewState = it
        }
    }

    /**
     * Order matters: the card is published first, then copied into viewState, then the mode is
     * pushed. Subscribers of onViewMode, such as the showItems gate, therefore see the new
     * viewState. A present card means EDIT and None means CREATE.
     */
    private fun setLocalCard(card: Optional<BusinessCard>) {
        localBusinessCard.onNext(card)

        val value = if (card is Some) card.value else null
        if (value != null) {
            applyCard(value)
        }

        val mode = if (value != null) EditMode.EDIT else EditMode.CREATE
        onViewMode.onNext(mode)
    }

    /**
     * Emits (site, isAvailable, online). The first site comes from the stored slug or the email,
     * and later ones come from onSiteChanged, all debounced by 500 ms. A site whose stripped slug
     * equals the stored card's slug counts as available without a request. Otherwise offline gives
     * (site, false, false), and each return of connectivity re-checks the slug through
     * isSlugAvailable. switchMap drops an older check whenever the site or the card changes.
     */
    private fun observeSiteAvailability(): Observable<Triple<String, Boolean, Boolean>> {
        val initialSite = Observables.combineLatest(localBusinessCard.take(1), profileEmail.take(1))
            .map { (optional, email) ->
                val card = if (optional is Some) optional.value else null
                val slug = card?.slug ?: slugFromEmail(email)
                buildPublicUrl(slug)
            }
        val site = checkIfSiteIsAvailable
            .startWith(initialSite)
            .debounce(500L, TimeUnit.MILLISECONDS)

        return Observables.combineLatest(site, localBusinessCard) { siteValue, card -> siteValue to card }
            .switchMap { (siteValue, optional) ->
                val card = if (optional is Some) optional.value else null
                if (card != null && card.slug == stripUrlPrefix(siteValue)) {
                    Observable.just(Triple(siteValue, true, true))
                } else {
                    // startWith supplies an immediate value from hasInternetConnection, and
                    // distinctUntilChanged drops the duplicate if isOnline then emits the same
                    // value.
                    isOnline.startWith(hasInternetConnection(context))
                        .distinctUntilChanged()
                        .observeOn(Schedulers.io())
                        .switchMapSingle { online ->
                            if (online) {
                                checkIfSlugIsAvailableUseCase.isSlugAvailable(stripUrlPrefix(siteValue))
                                    .map { it to online }
                            } else {
                                Single.just(false to online)
                            }
                        }
                        .map { Triple(siteValue, it.first, it.second) }
                }
            }
    }

    /**
     * In CREATE mode the discard dialog appears only with unsaved changes and hasCardSiteOnly
     * true. In EDIT mode all three must agree: the debounced hasUnsavedChangesSubject,
     * hasUnsavedChanges and a fresh isCardChanged comparison. Otherwise the screen closes.
     */
    private fun onBackPressedInMode(mode: EditMode) {
        when (mode) {
            EditMode.CREATE -> {
                (if (hasUnsavedChanges() && viewState.hasCardSiteOnly) showDiscardChangesDialog else close).trigger()
            }

            EditMode.EDIT -> {
                if (hasUnsavedChangesSubject.value == true && hasUnsavedChanges() && isCardChanged(localBusinessCard.value)) {
                    showDiscardChangesDialog.trigger()
                } else {
                    close.trigger()
                }
            }
        }
    }

    // Removes empty phone, website and social network rows and keeps one empty row at the end
    private fun checkPhonesItems() {
        // The loop walks a copy because rows are removed from the live list inside it. Each
        // removal looks up the live index again with indexOf.
        val phoneItems = viewState.contactDetails.phones.toMutableList()

        logPhones("checkPhonesItems ", viewState.contactDetails.phones)

        // The last empty row removed is kept and re-appended below, so the same object can return
        // instead of a new one.
        var removedPhone: EditItem.Phone? = null
        for (phone in phoneItems) {
            if (phone.value.isNullOrEmpty().not()) {
                continue
            }
            val index = viewState.contactDetails.phones.indexOf(phone)
            logPhones("checkPhonesItems remove", listOf(phone))
            removedPhone = viewState.contactDetails.phones.removeAt(index)
        }

        logPhones("checkPhonesItems removed", viewState.contactDetails.phones)

        viewState.contactDetails.phones.toMutableList().let { phones ->
            if (phones.isNotEmpty()) {
                val lastItem = phones.last()
                // Example: phones "123", "", "456" become "123", "456", then the removed empty row
                // is appended, giving three rows. Nothing is appended once 3 phones exist. A value
                // made only of spaces is not empty here, so that row stays.
                if (lastItem.value
                        .isNullOrEmpty()
                        .not() && viewState.contactDetails.phones.size < 3
                ) {
                    viewState.contactDetails.phones.add(removedPhone ?: EditItem.Phone(PhoneType.Mobile))
                }
            } else {
                // When every phone was empty, the list ends with one new Mobile row.
                viewState.contactDetails.phones.add(EditItem.Phone(PhoneType.Mobile))
            }
        }

        logPhones("checkPhonesItems added", viewState.contactDetails.phones)
        // Each of the three sections signals a field change, so the debounced change check runs
        // after cleanup.
        notifyFieldChanged()

        // Websites follow the same removal and trailing-row rule, with a cap of 10 rows.
        val websiteItems = viewState.linksDetails.websites.toMutableList()

        logWebsites("checkWebsiteItems ", viewState.linksDetails.websites)

        var removedWebsite: EditItem.PersonUrl? = null
        for (website in websiteItems) {
            if (website.value.isNullOrEmpty().not()) {
                continue
            }
            val index = viewState.linksDetails.websites.indexOf(website)
            logWebsites("checkWebsiteItems remove", listOf(website))
            removedWebsite = viewState.linksDetails.websites.removeAt(index)
        }

        logWebsites("checkWebsiteItems removed", viewState.linksDetails.websites)

        viewState.linksDetails.websites
            .toMutableList()
            .let { websites ->
                if (websites.isNotEmpty()) {
                    val lastItem = websites.last().value
                    if (lastItem.isNullOrEmpty()
                            .not() && viewState.linksDetails.websites.size < 10
                    ) {
                        viewState.linksDetails.websites.add(removedWebsite ?: EditItem.PersonUrl())
                    }
                } else {
                    viewState.linksDetails.websites.add(EditItem.PersonUrl())
                }
            }

        logWebsites("checkWebsiteItems added", viewState.linksDetails.websites)
        notifyFieldChanged()

        // Social networks follow the same rule, also with a cap of 10 rows.
        val socialNetworkItems = viewState.linksDetails.socialNetworks.toMutableList()

        logSocialNetworks("checkSocialNetworkItems ", viewState.linksDetails.socialNetworks)

        var removedSocialNetwork: EditItem.SocialNetwork? = null
        for (socialNetwork in socialNetworkItems) {
            if (socialNetwork.value.isNullOrEmpty().not()) {
                continue
            }
            val index = viewState.linksDetails.socialNetworks.indexOf(socialNetwork)
            logSocialNetworks("checkSocialNetworkItems remove", listOf(socialNetwork))
            removedSocialNetwork = viewState.linksDetails.socialNetworks.removeAt(index)
        }

        logSocialNetworks("checkSocialNetworkItems removed", viewState.linksDetails.socialNetworks)

        viewState.linksDetails.socialNetworks
            .toMutableList()
            .let { socialNetworks ->
                if (socialNetworks.isNotEmpty()) {
                    val lastItem = socialNetworks.last().value
                    if (lastItem.isNullOrEmpty().not() && viewState.linksDetails.socialNetworks.size < 10) {
                        viewState.linksDetails.socialNetworks.add(removedSocialNetwork ?: EditItem.SocialNetwork())
                    }
                } else {
                    viewState.linksDetails.socialNetworks.add(EditItem.SocialNetwork())
                }
            }

        logSocialNetworks("checkSocialNetworkItems added", viewState.linksDetails.socialNetworks)
        notifyFieldChanged()

        // Requests a list rebuild once all three lists are normalized; the rebuild still waits for
        // the gates in init.
        showItems.onNext(Unit)
    }

    /**
     * Language code from settings; a blank value gives "en".
     */
    private fun defaultLanguage(): String {
        return settingsUseCase.getLanguage().nullIfBlank() ?: "en"
    }

    private fun refreshPhones() {
        checkPhonesItems()
        showPhonesItemsChanged.onNext(Unit)
    }

    /**
     * Runs the full cleanup of phones, websites and social networks, as refreshWebsites does. Only
     * refreshPhones also republishes the phone range.
     */
    private fun refreshSocialNetworks() {
        checkPhonesItems()
    }

    private fun refreshWebsites() {
        checkPhonesItems()
    }

    /**
     * Every edit ends here; the change-tracking stream in init debounces these signals.
     */
    private fun notifyFieldChanged() {
        onSomeFieldChanged.onNext(Unit)
    }

    /**
     * Passes the first onAnimationEnd signal after subscription, as a completion, to
     * delaySingleUntilComplete. An end signalled earlier is not counted.
     */
    private fun <T> Single<T>.waitForAnimationEnd(): Single<T> {
        val animationEnd = onAnimationEndSubject.take(1)
            .ignoreElements()
        return delaySingleUntilComplete(animationEnd)
    }

    /**
     * Progress turns on at subscribe and off on success. On error, the connection is tested at
     * that moment: with internet the generic error event fires, otherwise the no-internet event
     * fires.
     */
    private fun <T> Single<T>.withProgress(): Single<T> {
        return doOnSubscribe { onShowCreationProgress.onNext(true) }
            .doOnSuccess { onShowCreationProgress.onNext(false) }
            .doOnError {
                if (hasInternetConnection(context)) {
                    onShowCreationError.onNext(Unit)
                } else {
                    onShowNoInternet.onNext(Unit)
                }
            }
    }

    /**
     * Builds the adapter rows in a fixed order: logo, card URL, name, job title, business name,
     * description, phones, WhatsApp switch, email, address, opening hours, websites, social
     * networks, theme color and language, with Skip and Confirm entries between them. It also
     * writes to viewState, adding trailing empty rows and the default theme color as described
     * below.
     */
    private fun buildItems(): ArrayList<EditItem> {
        val list = ArrayList<EditItem>()
        list.add(EditItem.Logo(viewState.logo.logoUri, viewState.logo.backgroundUri))
        list.add(EditItem.Confirm)
        list.add(EditItem.PersonCardUrl(viewState.cardSite.site, viewState.cardSite.isAvailable))
        list.add(EditItem.Confirm)

        val info = viewState.businessDetails
        list.add(EditItem.FullName(info.fullName))
        list.add(EditItem.Skip)
        list.add(EditItem.JobTitle(info.jobTitle))
        list.add(EditItem.Skip)
        list.add(EditItem.BusinessName(info.businessName))
        list.add(EditItem.Skip)
        list.add(EditItem.BusinessDescription(info.businessDescription))
        list.add(EditItem.Confirm)

        val contacts = viewState.contactDetails
        if (contacts.phones.isEmpty()) {
            val phone = EditItem.Phone(PhoneType.Mobile)
            viewState.contactDetails.phones.add(phone)
            list.add(phone)
            list.add(EditItem.Skip)
        } else {
            val size = contacts.phones.size
            for (phone in contacts.phones) {
                list.add(phone)
                list.add(EditItem.Skip)
            }
            // An empty phone is appended only when fewer than 3 phones exist and the last one is
            // not blank. Example: 2 filled phones get a third, empty row, while 3 filled phones
            // get none.
            if (size < 3) {
                val lastValue = contacts.phones.last().value
                if (lastValue != null && !lastValue.isBlank()) {
                    val phone = EditItem.Phone(PhoneType.Mobile)
                    viewState.contactDetails.phones.add(phone)
                    list.add(phone)
                    list.add(EditItem.Skip)
                }
            }
        }
        list.add(EditItem.ShowWhatsApp(contacts.isShowWhatsApp))
        list.add(EditItem.Skip)
        list.add(EditItem.Email(contacts.email))
        list.add(EditItem.Confirm)

        val details = viewState.businessDetails
        list.add(EditItem.Address(details.address?.formattedAddress))
        list.add(EditItem.Skip)
        list.add(EditItem.OpeningHours(openingHoursMapper.formatSchedule(details.openingHours)))
        list.add(EditItem.Confirm)

        val links = viewState.linksDetails
        if (links.websites.isEmpty()) {
            val website = EditItem.PersonUrl()
            links.websites.add(website)
            list.add(website)
            list.add(EditItem.Skip)
        } else {
            val size = links.websites.size
            // Every website row is followed by a Skip. A trailing empty row is added when fewer
            // than 10 exist and the last value is not blank.
            links.websites.forEachIndexed { index, website ->
                list.add(website)
                if (index != size) {
                    list.add(EditItem.Skip)
                }
            }
            if (size < 10) {
                val lastValue = links.websites.last().value
                if (lastValue != null && !lastValue.isBlank()) {
                    val website = EditItem.PersonUrl()
                    links.websites.add(website)
                    list.add(website)
                    list.add(EditItem.Skip)
                }
            }
        }

        // Unlike phones and websites, an empty social network row added here has no Skip after it.
        if (links.socialNetworks.isEmpty()) {
            val socialNetwork = EditItem.SocialNetwork()
            links.socialNetworks.add(socialNetwork)
            list.add(socialNetwork)
        } else {
            val size = links.socialNetworks.size
            links.socialNetworks.forEachIndexed { index, socialNetwork ->
                list.add(socialNetwork)
                if (index != size) {
                    list.add(EditItem.Skip)
                }
            }
            if (size < 10) {
                val lastValue = links.socialNetworks.last().value
                if (lastValue != null && !lastValue.isBlank()) {
                    val socialNetwork = EditItem.SocialNetwork()
                    links.socialNetworks.add(socialNetwork)
                    list.add(socialNetwork)
                }
            }
        }
        list.add(EditItem.Confirm)

        // The default theme is stored into viewState here, so after the first build
        // hasUnsavedChanges compares a non-null theme against the default.
        if (viewState.themeColor == null) {
            viewState.themeColor = defaultColorTheme
        }
        list.add(EditItem.ThemeColor(viewState.themeColor!!.color, viewState.themeColor!!.colorName))
        list.add(EditItem.Skip)

        // The display name is derived from the language code; a null language gives a null name.
        val languageName = viewState.language?.let { it.toLocale().displayLanguageName() }
        list.add(EditItem.Language(viewState.language, languageName))
        list.add(EditItem.Confirm)
        return list
    }

    override fun onCompanyChanged(company: String?) {
        viewState.businessDetails
            .businessName = company
        notifyFieldChanged()
    }

    /**
     * A null code is ignored: no LiveData update, state change or change signal happens.
     */
    override fun onLanguageSelected(languageCode: String?) {
        languageCode?.let {
            language.setValue(
                Language(
                    code = it,
                    displayName = it.toLocale().displayLanguageName()
                )
            )
            viewState.language = languageCode
            notifyFieldChanged()
        }
    }

    /**
     * A null image clears the logo and raises photoCleared instead of posting to photo.
     */
    override fun onPhotoSelected(image: Uri?) {
        viewState.logo.logoUri = image
        if (image != null) {
            photo.setValue(image)
        } else {
            photoCleared.trigger()
        }
        notifyFieldChanged()
    }

    /**
     * State keeps the trimmed text, or null when it is blank, while the about LiveData gets the
     * text as typed. onAboutChanged, by contrast, stores the text untrimmed.
     */
    override fun onAboutEdited(about: String?) {
        viewState.businessDetails
            .businessDescription = about?.trim().nullIfBlank()
        this.about.setValue(EditItem.BusinessDescription(about))
        notifyFieldChanged()
    }

    override fun onRemoveBackground() {
        viewState.logo.backgroundUri = null
        backgroundCleared.trigger()
        notifyFieldChanged()
    }

    override fun onAboutChanged(about: String?) {
        viewState.businessDetails.businessDescription = about
        notifyFieldChanged()
    }

    override fun onSendCardAndClose() {
        presenter?.onStart()
        presenter?.setChanged()
    }

    /**
     * An out-of-range position only logs, but onPhoneChanged still fires, so the lists are cleaned
     * and the range republished either way.
     */
    override fun onPhoneValueChanged(value: String?, position: Int) {
        val index = phoneIndex(position)
        if (index in 0 until viewState.contactDetails.phones.size) {
            viewState.contactDetails.phones[index].value = value
        } else {
            DebugLogger.logDebug("BC", "onPhoneChanged: FAIL :: index $index :: position:: $position")
        }
        onPhoneChanged.onNext(Unit)
        notifyFieldChanged()
    }

    override fun onLanguageClick() {
        openLanguagePicker.value =
            viewState.language ?: defaultLanguage()

        hideKeyboard.trigger()
    }

    // Adapter positions of the phone, website and social network rows: every row is followed by a divider
    private fun phoneIndex(position: Int): Int {
        // Example: with viewState.version 12, position 16 gives 4 / 2 = 2, the third phone, and
        // position 13 gives 1 / 2 = 0. A position before the start stays negative and fails the
        // callers' range checks.
        val index = position - viewState.version
        return if (index > 0) {
            index / 2
        } else {
            index
        }
    }

    /**
     * Same halving as phoneIndex, measured from the start of the website range; socialNetworkIndex
     * does the same from the social network range.
     */
    private fun websiteIndex(position: Int): Int {
        val index = position - getWebsitesRange().from
        return if (index > 0) {
            index / 2
        } else {
            index
        }
    }

    private fun socialNetworkIndex(position: Int): Int {
        val index = position - getSocialNetworksRange().from
        return if (index > 0) {
            index / 2
        } else {
            index
        }
    }

    /**
     * Starts 9 positions after the phone range's end. With more than one website the end is start
     * + 2 × count − 2, otherwise start + 1. Example: a phone range ending at 16 with 3 websites
     * gives Range(25, 29).
     */
    private fun getWebsitesRange(): Range {
        val phonesEnd = getPhonesRange().to
        val start = phonesEnd + 9
        val websitesCount = viewState.linksDetails.websites.size
        val end = if (websitesCount > 1) {
            websitesCount * 2 + start - 2
        } else {
            phonesEnd + 10
        }
        val range = Range(start, end)
        DebugLogger.logDebug("BC", "WEBSITES: getWebsiteRange: $range: ${viewState.linksDetails.websites.size}")
        return range
    }

    /**
     * Starts 2 after the website range's end. Example: a website end of 29 with 2 social networks
     * gives Range(31, 33); one or none gives Range(31, 32).
     */
    private fun getSocialNetworksRange(): Range {
        val websitesEnd = getWebsitesRange().to
        val start = websitesEnd + 2

        val socialNetworksCount = viewState.linksDetails.socialNetworks.size
        val end = if (socialNetworksCount > 1) {
            socialNetworksCount * 2 + start - 2
        } else {
            websitesEnd + 3
        }

        val range = Range(start, end)
        DebugLogger.logDebug("BC", "SN: getSocialNetworksRange: $range: ${viewState.linksDetails.socialNetworks.size}")
        return range
    }

    /**
     * Out-of-range positions are ignored, but onWebsitesChanged still triggers the full list
     * cleanup.
     */
    override fun onPersonUrlChanged(url: String?, position: Int) {
        val index = websiteIndex(position)
        DebugLogger.logDebug("BC", "onPersonUrlChanged: $index from $position:::$url")

        if (index in 0 until viewState.linksDetails.websites.size) {
            viewState.linksDetails.websites[index].value = url
        }
        onWebsitesChanged.onNext(Unit)
        notifyFieldChanged()
    }

    override fun onAddressClick() {
        presenter?.onStop()
    }

    override fun onMessageEdited(message: String?) {
        viewState.smsMessage = message?.trim().nullIfBlank()
        this.message.value = EditItem.SmsMessage(message)
        notifyFieldChanged()
    }

    override fun onMessageClick() {
        presenter?.setAddress(viewState.smsMessage)
    }

    /**
     * Logs an analytics event in the BUSINESS_CARD category before storing the WhatsApp visibility
     * flag.
     */
    override fun onPhoneVisibilityChanged(isVisible: Boolean) {
        Analytics.logEvent(AnalyticsCategory.BUSINESS_CARD, { isVisible })
        viewState.contactDetails.isShowWhatsApp = isVisible
        notifyFieldChanged()
    }

    override fun onBackgroundClick() {
        openBackgroundPicker.setValue(viewState.logo.backgroundUri != null)
        hideKeyboard.trigger()
    }

    override fun onNameChanged(name: String?) {
        viewState.businessDetails
            .fullName = name
        notifyFieldChanged()
    }

    /**
     * Unlike value edits, a type change does not run the list cleanup; it only signals a field
     * change.
     */
    override fun onPhoneTypeChanged(type: PhoneType, position: Int) {
        DebugLogger.logDebug("BC", "onPhoneTypeChanged: $type :: $position")
        val index = phoneIndex(position)
        if (index in 0 until viewState.contactDetails.phones.size) {
            viewState.contactDetails.phones[index].type = type
        } else {
            DebugLogger.logDebug("BC", "onPhoneTypeChanged: FAIL :: index $index :: position:: $position")
        }
        notifyFieldChanged()
    }

    override fun attachPresenter(presenter: CardEditListener?) {
        this.presenter = presenter
    }

    override fun onSocialNetworkChanged(username: String?, type: SocialNetworkType?, position: Int) {
        val index = socialNetworkIndex(position)
        DebugLogger.logDebug("BC", "onSocialNetworkChanged: $index from $position:::$username")
        if (index in 0 until viewState.linksDetails.socialNetworks.size) {
            viewState.linksDetails.socialNetworks[index].value = username
        }
        onSocialNetworkChanged.onNext(Unit)
        notifyFieldChanged()
    }

    /**
     * Only feeds the debounced availability check; onSiteTextChanged is what writes the typed text
     * into viewState.
     */
    override fun onSiteChanged(site: String) {
        checkIfSiteIsAvailable.onNext(site)
    }

    /**
     * Example: with version 12, positions 12 and 13 both map to index 0.
     */
    override fun isFirstPhone(position: Int): Boolean {
        return phoneIndex(position) == 0
    }

    override fun attachPermissions(rxPermissions: RxPermissions?) {
        this.rxPermissions = rxPermissions
    }

    override fun onAddressSelected(address: Address) {
        DebugLogger.logDebug("Places", "Got address: $address")
        viewState.businessDetails.address = address
        this.address.setValue(address)
        notifyFieldChanged()
    }

    /**
     * Two positions after the phone range's end. Example: Range(12, 16) gives 18.
     */
    override fun getPhoneVisibilityPosition(): Int {
        return getPhonesRange().to + 2
    }

    override fun onSendClick() {
        onSendClicked.onNext(Unit)
    }

    override fun onEmailChanged(email: String?) {
        viewState.contactDetails.email = email
        notifyFieldChanged()
    }

    override fun onMessageChanged(message: String?) {
        viewState.smsMessage = message
        notifyFieldChanged()
    }

    override fun onBackgroundSelected(image: Uri?) {
        DebugLogger.logDebug("BC", "onBackgroundSelected: $image")
        viewState.logo.backgroundUri = image
        if (image != null) {
            background.setValue(image)
        } else {
            backgroundCleared.trigger()
        }
        notifyFieldChanged()
    }

    override fun onOpeningHoursClick() {
        presenter?.setOpeningHours(viewState.businessDetails.openingHours)
    }

    override fun onShareClick() {
        onShare.onNext(Unit)
    }

    override fun onAnimationEnd() {
        onAnimationEndSubject.onNext(Unit)
    }

    /**
     * Waits for the first known mode. Before the card has loaded no mode exists, so the back
     * action is handled only once loading sets one.
     */
    override fun onBackPressed() {
        addToCompositeDisposable(
            onViewMode.take(1)
                .observeOnMain()
                .subscribe { mode ->
                    onBackPressedInMode(mode)
                }
        )
    }

    /**
     * Clears the new-card mark, forces a change check and starts the one-time card load; later
     * calls are ignored by take(1) in init. The presenter's setOnChange callback routes color
     * picks to onColorSelected.
     */
    override fun onResume() {
        appSettingsRepository.showNewBusinessCardMark = false
        notifyFieldChanged()
        onCheckBusinessCard.onNext(Unit)

        presenter?.setOnChange { color ->
            onColorSelected(color)
        }
    }

    /**
     * Retrying repeats validation as well as the save.
     */
    override fun onRetry() {
        onSaveClick()
    }

    /**
     * The key must match the one read in onViewCreated; viewState is stored as a Parcelable.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(
            "key-view-state",
            viewState
        )
    }

    override fun onRemoveAddress() {
        viewState.businessDetails.address = null
        notifyFieldChanged()
    }

    override fun onAboutClick() {
        presenter?.setSearchText(viewState.businessDetails.businessDescription)
    }

    override fun getColumnCount(): Int {
        return 2
    }

    /**
     * When no day is enabled, the existing map is cleared in place and an empty schedule is shown.
     * Otherwise viewState takes the given map itself, so later changes the caller makes to that
     * map also appear in viewState.
     */
    override fun onOpeningHoursChanged(openingHours: EnumMap<DayOfWeek, SelectableTimes>) {
        if (openingHours.values.none { it.enabled }) {
            viewState.businessDetails.openingHours.clear()
            this.openingHours.value = EditItem.OpeningHours(emptyList())
        } else {
            viewState.businessDetails.openingHours = openingHours
            this.openingHours.value = EditItem.OpeningHours(openingHoursMapper.formatSchedule(openingHours))
        }
        notifyFieldChanged()
    }

    override fun onRemoveOpeningHours() {
        viewState.businessDetails.openingHours.clear()
        openingHours.value = EditItem.OpeningHours(emptyList())
        notifyFieldChanged()
    }

    /**
     * Hands the current hex to presenter.fetchAddress; the callback applies the picked color.
     */
    override fun onThemeColorClick() {
        val currentColor = getCurrentColorHex()
        presenter?.fetchAddress(currentColor) { color ->
            onColorSelected(color)
        }
    }

    /**
     * Only stores the text; the availability check goes through onSiteChanged.
     */
    override fun onSiteTextChanged(value: String?) {
        viewState.cardSite.site = value
        notifyFieldChanged()
    }

    /**
     * Restores saved state before opening the view-created gate, then normalizes the lists, which
     * requests the first list build. That build still waits for a known mode.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        savedInstanceState?.getParcelable<ViewState>("key-view-state")?.let { state ->
            viewState = state
        }

        onViewCreatedSubject.onNext(Unit)

        checkPhonesItems()
    }

    override fun onHelpClick() {
        presenter?.notifyChanged()
    }

    override fun onJobTitleChanged(jobTitle: String?) {
        viewState.businessDetails.jobTitle = jobTitle
        notifyFieldChanged()
    }

    override fun onPhotoClick() {
        openPhotoPicker.setValue(viewState.logo.logoUri != null)
        hideKeyboard.trigger()
    }

    override fun onRemovePhoto() {
        viewState.logo.logoUri = null
        photoCleared.trigger()
        notifyFieldChanged()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. The color
     * name comes from ColorPickerViewModel and may be null.
     */
    fun onColorSelected(colorHex: String) {
        val color = Color.parseColor(colorHex)
        val colorName: String? = ColorPickerViewModel.getColorNameByHex(context, colorHex)
        val themeColor = ThemeColor(color, colorName)
        viewState.themeColor = themeColor
        this.themeColor.setValue(themeColor)
        notifyFieldChanged()
    }

    /**
     * Starts at viewState.version. With more than one phone the end is start + 2 × count − 2,
     * otherwise start + 1. Example: version 12 with 3 phones gives Range(12, 16); with 0 or 1
     * phone it gives Range(12, 13).
     */
    private fun getPhonesRange(): Range {
        val start = viewState.version
        val phonesCount = viewState.contactDetails.phones.size
        val end = if (phonesCount > 1) {
            phonesCount * 2 + start - 2
        } else {
            start + 1
        }
        val range = Range(start, end)
        DebugLogger.logDebug("BC", "PHONES: getPhonesRange: $range: ${viewState.contactDetails.phones.size}")
        return range
    }
}
