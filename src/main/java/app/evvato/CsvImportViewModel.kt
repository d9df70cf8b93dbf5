/*
 * Builds the rows a user uses to map each uploaded CSV column onto a contact field or custom
 * field, then submits that mapping and reports the outcome as ImportState values. Custom fields
 * from the store feed customFields, which mapFieldsToItems turns into rows pushed to
 * viewStateFields and then, as FieldsLoaded, into viewState, which selectionEvents exposes.
 * canSelect changes rows in place through FieldMapper, so getCurrentViewStateFields sees the
 * latest choices without a new emission. hasSelection calls startImport, whose request runs on the
 * io scheduler and posts Failure or ContactsCounted back on the main thread.
 */
package app.evvato

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import app.account2.observeOnline
import app.customfield.data.CustomFieldStore
import app.customfield.model.CustomField
import app.log.DebugLog
import logtag.LogTag
import app.sync.UpdateCountProvider
import app.sync.observeContactUpdateCount
import app.util2.subscribeOnMain
import app.workspace2.WorkspacePreferences
import workspace.observeCurrentWorkspaceId
import analytics.AnalyticsTracker
import com.google.gson.Gson
import quamelix.ErrorResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

@SuppressLint("StaticFieldLeak")
class CsvImportViewModel(
    private val uploadFileResult: UploadFileResult,
    val context: Context,
    private val fieldMapper: FieldMapper,
    private val importContactsUseCase: CsvFileImporter,
    private val gson: Gson,
    private val analyticsTracker: AnalyticsTracker,
    private val serverUpdatesObserver: UpdateCountProvider,
    private val workspaceManager: WorkspacePreferences,
    private val customFileRepository: CustomFieldStore,
) : BaseViewModel(), ContactSelector {
    private val customFields = BehaviorSubject.create<List<CustomField>>()
    /**
     * Rows currently shown, read synchronously by canSelect, hasSelection and startImport; until
     * the store first emits it holds no value and reads as an empty list.
     */
    private val viewStateFields = BehaviorSubject.create<List<CsvFieldItem>>()
    private val viewState = BehaviorSubject.create<ImportState>()
    /**
     * publish().refCount() lets every awaitContactsCount call share one upstream connectivity
     * subscription while anything listens.
     */
    private val isOnline: Observable<Boolean> = context.observeOnline()
        .distinctUntilChanged()
        .publish()
        .refCount()

    /**
     * Together these form one chain: store to customFields, customFields to rows, rows to
     * viewState; the work happens in doOnNext, so the subscriber bodies are empty.
     */
    init {
        addToCompositeDisposable(
            customFileRepository.observeAll()
                .distinctUntilChanged()
                .doOnNext { customFields.onNext(it) }
                .subscribeOnMain { fields ->
                    // ignore
                }
        )

        addToCompositeDisposable(
            observeFields()
                .doOnNext {
                    viewStateFields.onNext(it)
                }
                .subscribeOnMain { fields ->
                    // ignore
                }
        )

        addToCompositeDisposable(
            viewStateFields.map { fields -> ImportState.FieldsLoaded(fields) }
                .doOnNext { viewState.onNext(it) }
                .subscribeOnMain { state ->
                    // ignore
                }
        )
    }

    private fun getCurrentViewStateFields(): List<CsvFieldItem> {
        return viewStateFields.value ?: emptyList()
    }

    private fun observeFields(): Observable<List<CsvFieldItem>> {
        // distinctUntilChanged keeps an equal rebuilt list from reaching viewState again.
        return customFields.map { customCsvFields -> mapFieldsToItems(customCsvFields) }
            .distinctUntilChanged()
    }

    private fun mapFieldsToItems(
        customCsvFields: List<CustomField>
    ): List<CsvFieldItem> {
        val uploadFields = ArrayList<CsvFieldItemInfo>()
        // Each column gets a CsvFieldItemInfo holding its own index and its list position i; an
        // unmapped column shows the "select" label in colorPrimary, and a mapped one shows its
        // description in sim_number.
        uploadFileResult.fields.forEachIndexed { i, field ->
            val mappedValue = field.mappedValue
            uploadFields.add(
                CsvFieldItemInfo(
                    field.index,
                    i,
                    field.fieldName,
                    field.exampleValue,
                    mappedValue,
                    field.mappedValue?.describe(context) ?: context.getString(R.string.select),
                    if (field.mappedValue != null) ContextCompat.getColor(context, R.color.sim_number) else ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
            )
        }
        // Every row gets the same choice list: contact items without DO_NOT_IMPORT, then custom
        // fields, then DO_NOT_IMPORT. For example, A, B, DO_NOT_IMPORT plus custom X becomes A, B,
        // X, DO_NOT_IMPORT.
        val contactItems = ContactItem.values().toList() - ContactItem.DO_NOT_IMPORT
        val customFieldValues = customCsvFields.mapTo(ArrayList(), ::CustomCsvField)
        val allItems: List<DisplayableItem> = contactItems + customFieldValues + listOf(ContactItem.DO_NOT_IMPORT)
        return uploadFields.mapIndexed { index, csvFieldItemInfo ->
            CsvFieldItem(csvFieldItemInfo, allItems)
        }
    }

    private fun startImport() {
        DebugLog.log(LogTag.IMPORT_CSV, { "sendFields" })

        val fields = getCurrentViewStateFields().map {
            CsvField(it.id, it.fieldName, it.exampleValue, it.mappedValue)
        }

        // Only fields changes, so all other upload data is sent as it came back from the upload.
        val uploadRequest = uploadFileResult.copy(
            tagName = uploadFileResult.tagName,
            fields = fields
        )
        // Success is delivered only after awaitContactsCount completes, so ContactsCounted waits
        // for the server count or its fallback.
        disposeOnCleared(
            importContactsUseCase.submitUpload(uploadRequest)
                .flatMap { isSuccess ->
                    awaitContactsCount(isSuccess.imported)
                        .toSingle { isSuccess }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        DebugLog.log(LogTag.IMPORT_CSV, { "onError body ${it as? HttpException}" })
                        val errorBody = (it as? HttpException)?.response()?.errorBody()?.string()
                        DebugLog.log(LogTag.IMPORT_CSV, { "onError body $errorBody" })
                        val errorMessage = when ((it as? HttpException)?.code()) {
                            // A non-HTTP error gives a null code and falls to the connection
                            // message in the else branch; for 400 the body is parsed as
                            // ErrorResponse, and only that exact tag-name message is passed
                            // through as text.
                            500 -> StringResources.getString(context, R.string.something_went_wrong)
                            411 -> "content_length_header_required"
                            400 -> {
                                // Gson returns null for a null or empty body, which is why the
                                // result is nullable and read with safe calls.
                                val error: ErrorResponse? = gson.fromJson(
                                    errorBody,
                                    ErrorResponse::class.java
                                )
                                if (error?.errors?.firstOrNull()?.message == "Invalid tag name. Not found") {
                                    "Invalid tag name. Not found"
                                } else {
                                    StringResources.getString(context, R.string.something_went_wrong)
                                }
                            }

                            else -> StringResources.getString(context, R.string.something_went_wrong_check_connection)
                        }
                        this.viewState.onNext(ImportState.Failure(errorMessage, it))
                    },
                    onSuccess = { result ->
                        DebugLog.log(LogTag.IMPORT_CSV, { "onSuccess contactsImportedCount ${result.imported}" })
                        analyticsTracker.trackEvent("import_csv_complete")
                        this.viewState.onNext(
                            ImportState.ContactsCounted(result.imported)
                        )
                    }
                ))
    }

    // Completes once the server reports the imported contacts, the device goes offline, or 15 seconds pass.
    private fun awaitContactsCount(contactsImportedCount: Int): Completable {
        // defer checks the count on each subscription; with zero imported contacts there is
        // nothing to wait for.
        return Completable.defer {
            if (contactsImportedCount > 0) {
                // Waits for the workspace's contact update count to reach the imported count; for
                // example, with 40 imported it finishes on the first count of 40 or more. ambWith
                // lets going offline end the wait first, and onErrorComplete turns the timeout, or
                // any other error, into completion.
                workspaceManager.observeCurrentWorkspaceId().flatMapCompletable { workspaceId ->
                    val importFinished = isOnline
                        .filter { !it }.take(1).ignoreElements()
                    serverUpdatesObserver.observeContactUpdateCount(workspaceId)
                        .filter { it >= contactsImportedCount }
                        .take(1).ignoreElements()
                        .ambWith(importFinished)
                        .timeout(15L, TimeUnit.SECONDS)
                        .onErrorComplete()
                }
            } else Completable.complete()
        }
    }


    override val selectionEvents: Observable<ImportState>
        get() = viewState

    /**
     * A ContactItem with a maxCount is refused once that many rows map to it. For example, with
     * maxCount 1 and one row already mapped it returns false, even if the row being changed is
     * that row. Custom fields have no limit, and any other item type is refused.
     */
    override fun canSelect(
        item: CsvFieldItem,
        selectedItem: DisplayableItem
    ): Boolean {
        if (selectedItem is ContactItem) {
            val max = selectedItem.maxCount
            if (max != null) {
                val items = getCurrentViewStateFields().count {
                    it.mappedValue == selectedItem
                }
                if (items >= max) {
                    return false
                }
            }

            fieldMapper.applySelection(item, selectedItem)
            return true
        }

        if (selectedItem is CustomCsvField) {
            fieldMapper.applySelection(item, selectedItem)
            return true
        }

        return false
    }

    // Starts the import only once every field has a mapped value.
    override fun hasSelection(): Boolean {
        if (getCurrentViewStateFields().any { it.mappedValue == null }) {
            return false
        }

        // Idle is pushed before the asynchronous result arrives, so Failure or ContactsCounted
        // always comes after it.
        startImport()
        viewState.onNext(ImportState.Idle)
        return true
    }
}
