/*
 * Drives a CSV import screen: setup attaches a headless file-picker fragment, and each picked file
 * URI, paired with retry signals, shows a modal progress dialog, is validated and imported on the
 * io scheduler, and returns to the main thread as an RxResult. A success opens MatchFieldActivity
 * with the imported fields, stamped with the tag name or board column id taken from importTo. A
 * failure is classified by HTTP code or message, tracked through analyticsTracker and shown in one
 * of several dialogs, and the generic dialog offers a retry. chooseImportTarget must set importTo
 * before a result arrives, and saveState plus setup carry that target across recreation.
 */
package app.evvato

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.import_csv.MatchFieldActivity
import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import quamelix.ErrorResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import app.log.DebugLog
import app.navigation.ScreenKey
import app.network.RxResult
import retrofit2.HttpException
import viewutil.showMessageDialog

class CsvImportPresenter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val compositeDisposable: CompositeDisposable,
    private val importContactsUseCase: CsvFileImporter,
    private val subscriptionStateManager: SubscriptionBillingManager,
    private val analyticsTracker: AnalyticsTracker,
    private val gson: Gson
) {

    /**
     * Set by chooseImportTarget or restored in setup; reading it before either throws
     * UninitializedPropertyAccessException, which is why saveState checks isInitialized first.
     */
    lateinit var importTo: ImportTo

    /**
     * Holds the latest dialog from showProgressDialog so both result branches can dismiss it; each
     * new emission replaces the reference.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Names are written to the saved Bundle and read back with valueOf, so renaming a constant
     * makes restoring earlier saved state throw.
     */
    enum class ImportTargetType {
        TAG,
        BOARD,
        CONTACTS
    }

    /**
     * value defaults to Unit for CONTACTS; only a String value survives saveState, and the result
     * handler casts TAG and BOARD values to String.
     */
    data class ImportTo(
        val type: ImportTargetType,
        val value: Any = Unit
    )

    /**
     * Each emission makes combineLatest re-pair the latest picked URI, so retrying re-imports the
     * same file without reopening the picker.
     */
    private val retrySubject = PublishSubject.create<Unit>()

    private fun showFileTooLargeError() {
        MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog)
            .setTitle(R.string.error_title_import_file_too_large)
            .setMessage(R.string.error_import_file_too_large)
            .setPositiveButton(R.string.ok) { di, _ ->
                di.dismiss()
            }
            .create()
            .show()
    }

    /**
     * The neutral button exports a sample CSV through exportSampleCsv instead of only dismissing.
     */
    private fun showWrongFormatError() {
        MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog)
            .setTitle(R.string.dialog_title_wrong_format)
            .setMessage(R.string.dialog_message_wrong_format)
            .setPositiveButton(R.string.ok) { di, _ ->
                di.dismiss()
            }
            .setNeutralButton(R.string.view_exmple_file) { _, _ ->
                exportSampleCsv(context)
            }
            .create()
            .show()
    }

    /**
     * Not cancelable, so back press and outside taps cannot close it; it closes only when a result
     * reaches the subscriber.
     */
    private fun showProgressDialog() {
        progressDialog = MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog)
            .setView(R.layout.dialog_import_progress)
            .setTitle(R.string.importing_file)
            .setCancelable(false)
            .create()
            .also { it.show() }
    }

    /**
     * Reuses the file-too-large title with a column-count message; chosen when the server reports
     * csv_file_size_error.
     */
    private fun showColumnCountError() {
        MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog)
            .setTitle(R.string.error_title_import_file_too_large)
            .setMessage(R.string.error_column_count_too_large)
            .setPositiveButton(R.string.ok) { di, _ ->
                di.dismiss()
            }
            .create()
            .show()
    }

    fun setup(savedInstanceState: Bundle?) {
        // The target chosen before the screen was recreated under the open picker.
        savedInstanceState?.getString(KEY_IMPORT_TYPE)?.let {
            // A missing value string falls back to Unit, matching the CONTACTS default.
            importTo = ImportTo(ImportTargetType.valueOf(it), savedInstanceState.getString(KEY_IMPORT_VALUE) ?: Unit)
        }
        // On first creation the picker fragment is added under a fixed tag; after recreation the
        // FragmentManager has restored it, so it is found by that tag, and the cast throws if it
        // is absent.
        val chooseFileFragment: CsvFilePickerFragment = if (savedInstanceState == null) {
            CsvFilePickerFragment.newInstance().apply {
                this@CsvImportPresenter.fragmentManager.beginTransaction()
                    .add(this, "TAG_CHOOSE_FILE_FRAGMENT")
                    .commit()
            }
        } else {
            fragmentManager.findFragmentByTag("TAG_CHOOSE_FILE_FRAGMENT") as CsvFilePickerFragment
        }

        val chooseFile = chooseFileFragment.uriObservable

        // startWith(Unit) gives retrySubject an initial value, so combineLatest emits as soon as
        // the first URI arrives instead of waiting for a retry.
        Observables.combineLatest(chooseFile, retrySubject.startWith(Unit))
            .doOnNext { showProgressDialog() }
            .observeOn(Schedulers.io())
            .flatMapSingle { (uri) ->
                if (importContactsUseCase.isValidFile(uri)) {
                    // Failures become RxResult.error values rather than onError, so one failed
                    // upload does not end the subscription and later picks and retries still work.
                    importContactsUseCase.importFile(uri)
                        .map { RxResult.value(it) }
                        .onErrorReturn { error ->
                            RxResult.error(error as Exception)
                        }
                } else {
                    // When isValidFile returns false the network is skipped, and the message File
                    // too large is matched by text in the error branch.
                    Single.just(RxResult.error(Exception("File too large")))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(ImportErrorLogger) { result ->
                when (result) {
                    is RxResult.Value -> {
                        progressDialog?.dismiss()
                        analyticsTracker.trackEvent("import_csv_match_fields_appeared")
                        // For a CONTACTS target both tagName and boardColumnId in the copy become
                        // null.
                        val fields = result.orThrow
                        // importTo is set through chooseImportTarget, or restored by setup after a
                        // recreation, before a result arrives. TAG and BOARD targets must carry a String
                        // value, or the cast throws.
                        val tagName = if (importTo.type == ImportTargetType.TAG) importTo.value as String else null
                        val boardColumnId = if (importTo.type == ImportTargetType.BOARD) importTo.value as String else null
                        val updatedFields = fields.copy(tagName = tagName, boardColumnId = boardColumnId)
                        context.startActivity(MatchFieldActivity.getIntent(context, updatedFields))
                    }
                    is RxResult.Error -> {
                        progressDialog?.dismiss()
                        DebugLog.logError(ScreenKey.IMPORT_CSV, { "upload file error" }, result.error)
                        // Only HttpException carries a status code; for other errors errorCode is
                        // null and the message checks decide, e.g. the local File too large
                        // rejection reaches the too-large text.
                        val httpException = result.error as? HttpException
                        val errorCode = httpException?.code()
                        val errorType = when {
                            // The 400 body is parsed as ErrorResponse and classified by the first
                            // error's message; a missing or unparsable body makes runCatching
                            // yield null, which lands in the generic branch.
                            errorCode == 400 -> {
                                // Get the response body
                                val errorBody = (result.error as? HttpException)?.response()
                                val reader = errorBody?.errorBody()?.charStream()
                                
                                // Parse the error response
                                val errorResponse = runCatching { gson.fromJson(reader, ErrorResponse::class.java) }.getOrNull()
                                val errorMessage = errorResponse?.errors?.firstOrNull()?.message
                                
                                // csv_format_error returns the bare key while the other branches
                                // return localized text; the dialog choice below matches on these
                                // exact strings.
                                when (errorMessage) {
                                    "csv_format_error" -> {
                                        analyticsTracker.trackEvent("import_csv_file_upload_error", mapOf("import_error_type" to "csv_format_error"))
                                        "csv_format_error"
                                    }
                                    "csv_file_size_error" -> {
                                        analyticsTracker.trackEvent("import_csv_file_upload_error", mapOf("import_error_type" to "csv_file_size_error"))
                                        StringResources.getString(context, R.string.error_column_count_too_large)
                                    }
                                    else -> {
                                        // For example, a 400 with an unrecognized message is
                                        // tracked as error_code_400.
                                        analyticsTracker.trackEvent("import_csv_file_upload_error", mapOf("import_error_type" to "error_code_$errorCode"))
                                        StringResources.getString(context, R.string.something_went_wrong)
                                    }
                                }
                            }
                            errorCode == 413 -> {
                                analyticsTracker.trackEvent("import_csv_file_upload_error", mapOf("import_error_type" to "csv_file_size_error"))
                                StringResources.getString(context, R.string.error_import_file_too_large)
                            }
                            // A 411 is neither tracked nor localized; its key string reaches the
                            // generic dialog as the message.
                            errorCode == 411 -> "content_length_header_required"
                            errorCode == 500 -> {
                                analyticsTracker.trackEvent("import_csv_file_upload_error", mapOf("import_error_type" to "server_error_500"))
                                StringResources.getString(context, R.string.something_went_wrong)
                            }
                            result.error.message == "File too large" -> {
                                analyticsTracker.trackEvent("import_csv_file_upload_error", mapOf("import_error_type" to "csv_file_size_error"))
                                StringResources.getString(context, R.string.error_import_file_too_large)
                            }
                            else -> {
                                // Any other HTTP code is tracked by number, e.g. error_code_404,
                                // while non-HTTP errors produce error_code_null.
                                analyticsTracker.trackEvent("import_csv_file_upload_error", mapOf("import_error_type" to "error_code_$errorCode"))
                                StringResources.getString(context, R.string.something_went_wrong_check_connection)
                            }
                        }

                        // Comparing against the same localized strings produced above means the
                        // branches and these comparisons must use identical resources; anything
                        // unmatched shows a message dialog whose callback retries.
                        when (errorType) {
                            "csv_format_error" -> showWrongFormatError()
                            StringResources.getString(context, R.string.error_import_file_too_large) -> showFileTooLargeError()
                            StringResources.getString(context, R.string.error_column_count_too_large) -> showColumnCountError()
                            else -> {
                                showMessageDialog(
                                    context,
                                    errorType,
                                    R.style.MaterialAlertDialog,
                                    false,
                                    true
                                ) {
                                    // Triggers another combineLatest emission with the last URI,
                                    // which shows the progress dialog again and re-imports.
                                    retrySubject.onNext(Unit)
                                }
                            }
                        }
                    }
                    else -> { /* do nothing */
                    }
                }
            }.addTo(compositeDisposable)
    }

    /**
     * The target is stored before launching because the result handler reads importTo; if the
     * tagged fragment is missing or not a CsvFilePickerFragment, no picker opens.
     */
    fun chooseImportTarget(importTo: ImportTo) {
        this.importTo = importTo

        val chooseFileFragment = fragmentManager.findFragmentByTag("TAG_CHOOSE_FILE_FRAGMENT")
        (chooseFileFragment as? CsvFilePickerFragment)?.launchFilePicker()
    }

    /** Keeps the chosen target for [setup] after the screen is recreated. */
    fun saveState(outState: Bundle) {
        // With no target chosen nothing is saved, and setup then leaves importTo unset.
        if (!::importTo.isInitialized) return
        outState.putString(KEY_IMPORT_TYPE, importTo.type.name)
        // A non-String value such as the Unit default is stored as null and restored as Unit.
        outState.putString(KEY_IMPORT_VALUE, importTo.value as? String)
    }

    private object ImportErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            DebugLog.logError(ScreenKey.IMPORT_CSV, { "sendFile error" }, error)
        }
    }

    /**
     * Returns null until the first import emission shows a dialog.
     */
    fun getProgressDialog(): AlertDialog? {
        return progressDialog
    }

    companion object {
        /**
         * Bundle keys shared by saveState and setup.
         */
        private const val KEY_IMPORT_TYPE = "import_csv_target_type"
        private const val KEY_IMPORT_VALUE = "import_csv_target_value"
    }
}
