/*
 * Runs the business card editing screen: it shows the card's editable items in a RecyclerView,
 * redraws them from the view model's LiveData, and passes menu actions, dialog callbacks and
 * activity results back to the view model. requestType records whether the open image-source
 * picker is for the logo or the background. It is written when a picker opens, cleared on
 * selection, cancel or clear, and kept across recreation through the saved state. Only tracked
 * toast shows at a time, because each show cancels every other. Progress and no-internet dialogs
 * go through controller delegates, and a completed progress animation is reported to the view
 * model. Phone range updates wait for adapter data to settle before items are refreshed. The
 * adapter must be assigned before onViewCreated, and permissions and navigation are attached only
 * between onStart and onStop.
 */
package app.businesscard.editstate

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.PreviewToolbarBinding as FragmentEditBusinessCardBinding
import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.data.Mode
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.diff.DiffListAdapter
import app.animation.FadeItemAnimator
import app.businesscard.edit2.BaseMultiChoiceTypeEditAdapter.EditPayload
import app.account2.inflater
import app.account2.setToastOffset
import app.account2.showFilteredIcons
import ui.attachsource.AttachSourceDialog
import ui.attachsource.SourceType
import app.language.dialog.LanguageDialogFragment
import app.livedata.observeNonNull as observeNotNull
import app.di4.DebugLogger
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequester
import app.location.Address
import app.dialog2.NoInternetDialog
import app.dialog2.NoInternetDialogController
import app.dialog2.ProgressDialog
import app.dialog2.ProgressDialogController
import app.network.AdapterDataEvents
import app.util2.KeyboardUtils
import app.util2.isPackageEnabled
import app.util2.observeOnMain
import app.util2.setupToolbar
import common.unsafeLazy
import viewutil.DpConverter
import viewutil.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.EnumMap
import app.schedule.model.SelectableTimes
import java.util.concurrent.TimeUnit

/**
 * Acts as the listener for its own child dialogs, which are all shown through
 * childFragmentManager, and forwards their callbacks to the view model or the progress delegate.
 */
class EditBusinessCardFragment :
    ViewModelFragment<EditViewModel>(),
    AttachSourceDialog.Listener,
    ProgressDialog.ProgressStateProvider,
    ProgressDialog.AnimationStateListener,
    ProgressDialog.DialogDismissListener,
    NoInternetDialog.NoInternetDialogListener,
    LanguageDialogFragment.LanguageDialogListener {

    override val layoutId: Int
        get() = R.layout.fragment_edit_business_card

    private val binding by viewBinding(FragmentEditBusinessCardBinding::bind)

    /**
     * Cleared (not disposed) in onDestroyView, so the container can take new subscriptions when
     * the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so a range pushed before subscribePhones subscribes is
     * dropped.
     */
    private val phonesChanged = PublishSubject.create<Range>()

    /**
     * Although lazy, this is created during construction, because the progressStates initializer
     * below reads it.
     */
    private val progressDelegate by unsafeLazy {
        ProgressDialogController(this)
    }
    private val noInternetDelegate by unsafeLazy {
        NoInternetDialogController(this)
    }
    /**
     * Adapter change events are reduced to Unit because only their timing matters, and
     * publish/refCount shares one upstream subscription. Reading this first touches `adapter`, so
     * it must only be used after the adapter is set.
     */
    private val dataChanges by unsafeLazy {
        AdapterDataEvents.dataChanges(adapter)
            .map { Unit }
            .publish()
            .refCount()
            .doOnNext {
                DebugLogger.instance.logDebug("EditBusinessCard", "data changed")
            }
    }

    /**
     * A property initializer, so it runs at construction and forces progressDelegate into
     * existence with this fragment.
     */
    override val progressStates = progressDelegate.progressStates

    /**
     * Must be assigned from outside before onViewCreated, which installs it in the list.
     * onDestroyView clears its delegates.
     */
    lateinit var adapter: DiffListAdapter

    /**
     * Null when no image picker is pending. Readable from outside but set only here.
     */
    var requestType: ImageTarget? = null
        private set

    /**
     * Each toast field holds the last toast of its kind so cancelAllToasts can hide it. A field is
     * null after cancel or when setToastOffset returned null.
     */
    private var alreadyInUseToast: Toast? = null

    private var previewFailedInUseToast: Toast? = null

    private var sendFieldsToast: Toast? = null

    private var editFieldsToast: Toast? = null

    private var invalidWebsiteToast: Toast? = null
    private var invalidSocialProfileToast: Toast? = null

    private var invalidEmailToast: Toast? = null

    private var slugErrorToast: Toast? = null

    /**
     * Both are handed to the view model in onStart and withdrawn in onStop, so the view model sees
     * them only while the fragment is started.
     */
    lateinit var rxPermissions: PermissionRequester
    lateinit var navigation: CardEditListener

    /**
     * Receives the camera, storage or drive choice made in the source picker.
     */
    lateinit var takeImageRequestListener: TakeImageRequestListener

    interface TakeImageRequestListener {
        fun onStorageRequested()
        fun onCameraRequested()
        fun onDriveRequested()
    }

    enum class ImageTarget { LOGO, BACKGROUND }

    /**
     * Always consumes back. What happens next is left to the view model, and the fragment reacts
     * only to what it then posts.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.edit_business_card, menu)
        menu.showFilteredIcons(arrayOf(R.drawable.ic_menu_share, R.drawable.ic_menu_business_card, R.drawable.ic_menu_settings))
    }

    /**
     * Subscriptions are cleared before adapter delegates, so no pending callback runs against a
     * cleared adapter.
     */
    override fun onDestroyView() {
        disposables.clear()
        adapter.clearDelegates()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Toolbar home takes the same path as the system back button.
            android.R.id.home -> onBackPressed()
            R.id.action_share_business_card -> viewModel.onShareClick()
            R.id.action_send_business_card -> viewModel.onSendClick()
            R.id.action_send_business_settings -> viewModel.onHelpClick()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Toasts use the application context, so they are cancelled here to keep them from lingering
     * after the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()

        cancelAllToasts()

        // The keyboard is only hidden when the screen is being closed
        requireActivity()
            .takeIf { it.isFinishing }
            ?.let(KeyboardUtils::hideKeyboardForActivity)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * requestType is saved so that a picker result arriving after recreation still knows its
     * target. It is restored in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveInstanceState(outState)
        outState.putSerializable("key-request-type", requestType)
    }

    override fun onStart() {
        super.onStart()
        // The view model holds these only while started. onStop passes null for both.
        viewModel.attachPermissions(rxPermissions)
        viewModel.attachPresenter(navigation)
        requireView().requestFocus()
    }

    override fun onStop() {
        super.onStop()
        viewModel.attachPermissions(null)
        viewModel.attachPresenter(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).run {
            binding.toolbar.setupToolbar(this)
            setSupportActionBar(binding.toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setTitle(getString(R.string.business_card_my_business_card))
            }
        }

        // `as?` gives null when the key is absent, leaving no target pending.
        requestType = savedInstanceState?.getSerializable("key-request-type") as? ImageTarget

        binding.list.run {
            // Together with the pool limit below, scrolled-off item views are kept in a cache of
            // up to 40. With a pool size of 0 for every view type, views beyond that cache are
            // discarded instead of rebound.
            setItemViewCacheSize(40)
            itemAnimator = FadeItemAnimator().apply {
                addFadeEnabled = false
                removeFadeEnabled = false
            }
            // Turns off splitting of touches between children, so a multi-finger gesture goes to a
            // single item.
            setMotionEventSplittingEnabled(false)

            val layoutManager = LinearLayoutManager(activity)
            layoutManager.initialPrefetchItemCount = 10
            this.layoutManager = layoutManager
            // Qualified because inside `run` the bare `adapter` would be the RecyclerView's own
            // property.
            adapter = this@EditBusinessCardFragment.adapter
            setHasFixedSize(true)

            // Item views of these types are never reused
            this@EditBusinessCardFragment.adapter.getAllIndices().forEach {
                recycledViewPool.setMaxRecycledViews(it, 0)
            }
        }

        viewModel.onViewCreated(savedInstanceState)

        val listAdapter = adapter
        viewModel.list.observe(viewLifecycleOwner) { listAdapter.update(it) }

        // Phone item ranges go into the subject and are handled by subscribePhones after the data
        // settles.
        viewModel.phonesItemsRange.observeNotNull(this) { phonesChanged.onNext(it) }

        viewModel.showDiscardChangesDialog.observeNotNull(this) { showDeleteConfirmation() }

        viewModel.close
            .observeNotNull(this) { requireActivity().finish() }

        // The target is set before the dialog opens, so onClearRequested and the selection
        // callbacks know which image to change. `it` decides whether the dialog offers removal.
        viewModel.openPhotoPicker.observeNotNull(this) {
            requestType = ImageTarget.LOGO
            showSourcePicker(it)
        }

        viewModel.openLanguagePicker.observeNotNull(this) { showLanguagePicker(it) }

        viewModel.openBackgroundPicker.observeNotNull(this) {
            requestType = ImageTarget.BACKGROUND
            showSourcePicker(it)
        }

        viewModel.showSiteNotAvailable.observeNotNull(this) { showUrlInUseToast() }

        // On a hide-keyboard event, this fragment only cancels the URL-in-use toast.
        viewModel.hideKeyboard.observeNotNull(this) { cancelUrlInUseToast() }

        // The button is disabled while progress shows. If editMode has no value yet, the progress
        // texts fall back to CREATE.
        viewModel.showProgress
            .observeNotNull(this) {
                binding.previewAndSendBtn.isEnabled = !it
                showProgress(it, viewModel.editMode.value?.first ?: EditMode.CREATE)
            }

        // On error the button is enabled again and the progress delegate switches to its error
        // display.
        viewModel.showError.observeNotNull(this) {
            binding.previewAndSendBtn.isEnabled = true
            restartProgress()
        }

        // The button is enabled again, and the progress dialog is swapped for the no-internet
        // dialog.
        viewModel.showNoInternet.observeNotNull(this) {
            binding.previewAndSendBtn.isEnabled = true
            dismissDialogs()
        }

        // The scroll target is the position the view model reports through getColumnCount.
        viewModel.siteNotAvailableError
            .observeNotNull(this) { binding.list.scrollToItem(viewModel.getColumnCount()) }

        viewModel.siteTooShortError
            .observeNotNull(this) {
                binding.list.scrollToItem(viewModel.getColumnCount())
                showSlugErrorToast()
            }

        viewModel.invalidEmailError
            .observeNotNull(this) {
                // Scrolls to the position from getPhoneVisibilityPosition, with an offset of 4,
                // before showing the toast.
                binding.list.scrollToItemWithOffset(viewModel.getPhoneVisibilityPosition(), 4)
                showInvalidEmailToast()
            }

        viewModel.invalidWebsiteError
            .observeNotNull(this) { showInvalidWebsiteToast() }

        viewModel.invalidSocialNetworkError
            .observeNotNull(this) { showInvalidSocialProfileToast() }

        // The pair is (EditMode, Mode). For example, (EDIT, PUBLISH) shows the menu and the save
        // label, (EDIT, another mode) shows the menu with the preview-and-save label, and (CREATE,
        // any mode) hides the menu.
        viewModel.editMode
            .observeNotNull(this) {
                val isEdit = it.first == EditMode.EDIT
                val isPublish = it.second == Mode.PUBLISH
                setHasOptionsMenu(isEdit)
                binding.previewAndSendBtn.setText(
                    if (isEdit && isPublish) R.string.action_save else R.string.business_card_preview_and_save,
                )
            }

        // showProgress, showError, showNoInternet and this observer all write isEnabled, so
        // whichever fires last decides the button state.
        viewModel.hasChanges
            .observeNotNull(this) { binding.previewAndSendBtn.isEnabled = it }

        viewModel.cardNotPublished
            .observeNotNull(this) { showSendFieldsToast() }

        viewModel.cardInPreview
            .observeNotNull(this) { showPreviewFailedToast() }

        viewModel.publishNotAllowed
            .observeNotNull(this) { showEditFieldsToast() }

        // Both subscriptions are added to `disposables`, so they end in onDestroyView.
        subscribePhones()
        subscribeProgress()

        // Debounced so rapid taps do not start several saves.
        binding.previewAndSendBtn.setDebouncedClickListener { viewModel.onSaveClick() }
    }

    /**
     * Each selection or cancel callback clears requestType, closing the pending pick.
     */
    fun onLogoSelected(imageUri: Uri) {
        viewModel.onPhotoSelected(imageUri)
        requestType = null
    }

    fun onBackgroundSelected(imageUri: Uri) {
        viewModel.onBackgroundSelected(imageUri)
        requestType = null
    }

    fun onLogoPickCancelled() {
        requestType = null
    }

    fun onBackgroundPickCancelled() {
        requestType = null
    }

    /**
     * Only a cancelled source picker resets the target. Every cancel, from any dialog, is also
     * passed to the progress delegate.
     */
    override fun onCancelled(dialog: DialogFragment) {
        if (dialog is AttachSourceDialog) {
            requestType = null
        }
        progressDelegate.onCancelled(dialog)
    }

    override fun onDismissed(dialog: DialogFragment) {
        progressDelegate.onDismissed(dialog)
    }

    override fun onAnimationState(state: ProgressDialog.AnimationState) {
        progressDelegate.onAnimationState(state)
    }

    override fun onRetryRequested() {
        viewModel.onRetry()
    }

    /**
     * Removes the logo or background named by requestType. With no target pending, it only clears
     * the target and dismisses the dialog.
     */
    override fun onClearRequested(dialog: DialogFragment) {
        when (requestType) {
            ImageTarget.LOGO -> viewModel.onRemovePhoto()
            ImageTarget.BACKGROUND -> viewModel.onRemoveBackground()
            else -> Unit
        }
        requestType = null
        dialog.dismiss()
    }

    override fun onLanguageSelected(dialog: DialogFragment, language: String) {
        viewModel.onLanguageSelected(language)
    }

    /**
     * requestType is kept here. It stays set until a selected or cancelled callback clears it.
     */
    override fun onSourceSelected(dialog: DialogFragment, source: SourceType) {
        when (source) {
            SourceType.CAMERA -> takeImageRequestListener.onCameraRequested()
            SourceType.STORAGE -> takeImageRequestListener.onStorageRequested()
            SourceType.DRIVE -> takeImageRequestListener.onDriveRequested()
            else -> Unit
        }
        dialog.dismiss()
    }

    /**
     * Each known request code acts only on RESULT_OK with non-null data, and a missing extra is
     * ignored. Other codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            124 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // `return` leaves the whole method when the extra is missing.
                    val openingHours = data.getSerializableExtra("key-selected-time-slots") ?: return
                    @Suppress("UNCHECKED_CAST")
                    viewModel.onOpeningHoursChanged((openingHours as Map<DayOfWeek, SelectableTimes>).toMap(EnumMap<DayOfWeek, SelectableTimes>(DayOfWeek::class.java)))
                }
            }

            123 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getStringExtra("key-description")?.let { viewModel.onAboutEdited(it) }
                }
            }

            125 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getStringExtra("key-message")?.let { viewModel.onMessageEdited(it) }
                }
            }

            126 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getParcelableExtra<Address>("key-selected-place")?.let { viewModel.onAddressSelected(it) }
                }
            }
            127 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only Mode.PUBLISH is handled. Any other value, or a missing extra, does
                    // nothing.
                    when (data.getSerializableExtra("KEY_SAVED_BUSINESS_CARD_MODE")) {
                        Mode.PUBLISH -> {
                            // The presenter is attached right before the call, the same one
                            // onStart attaches.
                            viewModel.attachPresenter(navigation)
                            viewModel.onSendCardAndClose()
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showLanguagePicker(language: String) {
        LanguageDialogFragment
            .newInstance(language)
            .show(childFragmentManager, "tag-languages")
    }

    /**
     * The y offset is the fragment view height minus 18dp, clamped at 0. For example, with a
     * 1000px view and 18dp = 36px, y is 964 from the top. If the view has zero height, y is 0.
     */
    private fun showUrlInUseToast() {
        cancelAllToasts()

        alreadyInUseToast =
            Toast
                .makeText(
                    requireContext().applicationContext,
                    resources.getString(R.string.business_card_this_url_is_already_in_use),
                    Toast.LENGTH_SHORT,
                ).apply {
                    view = requireContext().inflater.inflate(R.layout.view_toast_already_in_use, null)
                    setGravity(
                        Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                        0,
                        Math.max(0, this@EditBusinessCardFragment.requireView().height - DpConverter.dpToPxRounded(18, requireContext())),
                    )
                }.also { it.show() }
    }

    /**
     * setToastOffset may return null. In that case nothing is shown and the field stays null. The
     * offset passed is the height of the preview button holder. The toast methods that follow use
     * the same pattern.
     */
    private fun showPreviewFailedToast() {
        cancelAllToasts()

        previewFailedInUseToast =
            Toast
                .makeText(
                    requireContext().applicationContext,
                    requireContext().getString(R.string.business_card_unable_to_send_business_card_preview),
                    Toast.LENGTH_LONG,
                ).setToastOffset(requireActivity().window.decorView, binding.previewButtonsHolder.height)
                ?.also { it.show() }
    }

    private fun showSendFieldsToast() {
        cancelAllToasts()

        sendFieldsToast =
            Toast
                .makeText(
                    requireContext().applicationContext,
                    requireContext().getString(R.string.business_card_to_send_business_card_fill_mandatory_fields),
                    Toast.LENGTH_LONG,
                ).setToastOffset(requireActivity().window.decorView, binding.previewButtonsHolder.height)
                ?.also { it.show() }
    }

    private fun showEditFieldsToast() {
        cancelAllToasts()

        editFieldsToast =
            Toast
                .makeText(
                    requireContext().applicationContext,
                    requireContext().getString(R.string.business_card_to_edit_business_card_fill_mandatory_fields),
                    Toast.LENGTH_LONG,
                ).setToastOffset(requireActivity().window.decorView, binding.previewButtonsHolder.height)
                ?.also { it.show() }
    }

    private fun showSlugErrorToast() {
        cancelAllToasts()

        slugErrorToast =
            Toast
                .makeText(
                    requireContext().applicationContext,
                    requireContext().getString(R.string.business_card_slug_length_error),
                    Toast.LENGTH_LONG,
                ).setToastOffset(requireActivity().window.decorView, binding.previewButtonsHolder.height)
                ?.also { it.show() }
    }

    private fun showInvalidEmailToast() {
        cancelAllToasts()

        invalidEmailToast =
            Toast
                .makeText(
                    requireContext().applicationContext,
                    requireContext().getString(R.string.business_card_invalid_email),
                    Toast.LENGTH_LONG,
                ).setToastOffset(requireActivity().window.decorView, binding.previewButtonsHolder.height)
                ?.also { it.show() }
    }

    private fun showInvalidWebsiteToast() {
        cancelAllToasts()

        invalidWebsiteToast =
            Toast
                .makeText(
                    requireContext().applicationContext,
                    requireContext().getString(R.string.business_card_invalid_website),
                    Toast.LENGTH_LONG,
                ).setToastOffset(requireActivity().window.decorView, binding.previewButtonsHolder.height)
                ?.also { it.show() }
    }

    private fun showInvalidSocialProfileToast() {
        cancelAllToasts()

        invalidSocialProfileToast =
            Toast
                .makeText(
                    requireContext().applicationContext,
                    requireContext().getString(R.string.business_card_invalid_social_profile),
                    Toast.LENGTH_LONG,
                ).setToastOffset(requireActivity().window.decorView, binding.previewButtonsHolder.height)
                ?.also { it.show() }
    }

    /**
     * hasDrive is true when either of the two named packages is enabled. The dialog gets it
     * together with the removal flag.
     */
    private fun showSourcePicker(showDelete: Boolean) {
        val hasDrive =
            requireContext().packageManager.isPackageEnabled("com.google.android.apps.docs") ||
                requireContext().packageManager.isPackageEnabled("com.google.android.apps.photos")

        AttachSourceDialog.newInstance(showDelete, hasDrive).show(childFragmentManager, "tag-choose-source")
    }

    /**
     * Confirming finishes the activity directly, without a call to the view model. Cancel only
     * closes the dialog.
     */
    private fun showDeleteConfirmation() {
        MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog)
            .setTitle(R.string.business_card_confirm_delete_dialog_title)
            .setMessage(R.string.business_card_confirm_delete_dialog_body)
            .setNegativeButton(R.string.cancel_action) { _, _ -> }
            .setPositiveButton(R.string.delete_action) { _, _ ->
                requireActivity().finish()
            }
            .create()
            .show()
    }

    companion object

    private fun restartProgress() {
        progressDelegate.showError()
    }

    /**
     * The progress dialog is closed and the no-internet dialog shown in its place, whose retry
     * goes back to the view model; the button is re-enabled by the caller.
     */
    private fun dismissDialogs() {
        progressDelegate.dismissProgress()
        noInternetDelegate.show()
    }

    /**
     * Picks the progress and done texts by mode. For example, EDIT gives editing and done, and
     * CREATE gives creating preview and preview created.
     */
    private fun showProgress(show: Boolean, mode: EditMode) {
        @StringRes val doneResId: Int = when (mode) {
            EditMode.CREATE -> R.string.business_card_preview_created
            EditMode.EDIT -> R.string.done
        }

        @StringRes val progressResId =
            when (mode) {
                EditMode.CREATE -> R.string.business_card_creating_preview
                EditMode.EDIT -> R.string.business_card_editing
            }

        progressDelegate.showProgress(show, progressResId, doneResId)
    }

    /**
     * Every show method calls this first, so at most one of the tracked toasts is visible at a
     * time.
     */
    private fun cancelAllToasts() {
        cancelUrlInUseToast()
        cancelInvalidEmailToast()
        cancelSendFieldsToast()
        cancelEditFieldsToast()
        cancelInvalidWebsiteToast()
        cancelSlugToast()
        cancelInvalidSocialToast()
        cancelPreviewToast()
    }

    private fun cancelUrlInUseToast() {
        alreadyInUseToast?.cancel()
        alreadyInUseToast = null
    }

    private fun cancelPreviewToast() {
        previewFailedInUseToast?.cancel()
        previewFailedInUseToast = null
    }

    private fun cancelInvalidEmailToast() {
        invalidEmailToast?.cancel()
        invalidEmailToast = null
    }

    private fun cancelInvalidSocialToast() {
        invalidSocialProfileToast?.cancel()
        invalidSocialProfileToast = null
    }

    private fun cancelSlugToast() {
        slugErrorToast?.cancel()
        slugErrorToast = null
    }

    private fun cancelInvalidWebsiteToast() {
        invalidWebsiteToast?.cancel()
        invalidWebsiteToast = null
    }

    private fun cancelSendFieldsToast() {
        sendFieldsToast?.cancel()
        sendFieldsToast = null
    }

    private fun cancelEditFieldsToast() {
        editFieldsToast?.cancel()
        editFieldsToast = null
    }

    /**
     * switchMap drops the wait for an older range when a newer one arrives, so only the latest
     * range is refreshed.
     */
    private fun subscribePhones(): Disposable {
        return phonesChanged
            .switchMap { mandatoryFieldRangeFlow(range = it) }
            .observeOnMain()
            .subscribe(::onMandatoryFieldsChanged)
            .addTo(disposables)
    }

    // Emits the range once the list data has settled
    private fun mandatoryFieldRangeFlow(range: Range): Observable<Range> = dataChangesAfter().map { range }

    /**
     * Posted so the refresh runs after the current layout pass. The count is inclusive, so from 3
     * to 5 refreshes 3 items. Any exception is logged with the range and not rethrown.
     */
    private fun onMandatoryFieldsChanged(range: Range) {
        binding.list.post {
            try {
                adapter.notifyItemRangeChanged(range.from, range.to - range.from + 1, EditPayload.MandatoryFieldChanged)
            } catch (e: Exception) {
                DebugLogger.instance.logError("Error", "Error: range: $range", e)
            }
        }
    }

    /**
     * Only the Complete animation state reaches the view model.
     */
    private fun subscribeProgress() =
        progressDelegate
            .animationStates
            .filter { it == ProgressDialog.AnimationState.Complete }
            .observeOnMain()
            .subscribe { viewModel.onAnimationEnd() }
            .addTo(disposables)

    /**
     * startWith guarantees an emission even if the adapter never changes. Each change restarts the
     * debounce timer, and take(1) completes after the first quiet period. For example, changes at
     * 0, 200 and 400 ms with the default 500 ms yield one emission at 900 ms.
     */
    private fun dataChangesAfter(duration: Long = 500): Observable<Unit> {
        return dataChanges
            .startWith(Unit)
            .debounce(duration, TimeUnit.MILLISECONDS)
            .take(1)
    }
}
