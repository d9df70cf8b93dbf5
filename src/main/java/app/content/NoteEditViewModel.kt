/*
 * Drives a screen that creates, edits or deletes one note, either personal or tied to a contact,
 * and publishes its state to the view through LiveData and one-shot events. On construction it
 * either loads the note by uuid or takes the passed args, and stores the result in args, which the
 * save, delete and back-press logic read afterwards. The edited text lives in contentInput, and
 * initialize() writes it back as a create or an update. Rx work is subscribed on io and observed
 * on main, and every subscription is added to the base view model's composite disposable.
 */
package app.content

import ai.sync.base.ui.mvvm.BaseViewModel
import app.di.ContactNoteUseCase
import ai.sync.calls.note.domain.NoteUseCase
import app.di.ui.PersonalNoteSource as PersonalNotesUseCase
import analytics.EventSink
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.lanvorix.NoteItem
import app.lanvorix.getRelationId
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent
import app.log.DebugLog
import app.navigation.ScreenKey
import app.note.NoteArgs
import app.note.NoteType
import app.util2.observeOnMainCompletable
import app.util2.observeOnMainSingle
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeSingleOnIo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import tasknote.TaskNoteViewModel

/**
 * The view model keeps a Context in a field, which is what the suppressed lint check would flag.
 */
@SuppressLint("StaticFieldLeak")
class NoteEditViewModel(
        private val context: Context,
        private val noteUseCase: NoteUseCase<*>,
        private val initArgs: NoteArgs,
        private val analyticsTracker: EventSink,
) : BaseViewModel(), TaskNoteViewModel {

    /**
     * Loaded text is put here with setHeldValue, user edits arrive through updateValue, and the
     * request builders read it back with getHeldValue.
     */
    private val contentInput: HolderLiveData<CharSequence> = HolderLiveData()
    override fun getContentInput(): HolderLiveData<CharSequence> = contentInput
    override val contentLiveData = MutableLiveData<String?>()
    override val hasContentLiveData = MutableLiveData<Boolean>()


    /**
     * Fires after a successful create, update or delete, and on back press when there is nothing
     * left to save.
     */
    override val saveDoneAction = UnitLiveEvent()
    override val isSaveEnabled = MutableLiveData<Boolean>()

    override val closeAction = UnitLiveEvent()

    /**
     * Set synchronously in init for a new note, but only after loadNote finishes otherwise, so any
     * member that reads it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var args: NoteArgs

    init {
        // An empty uuid means a new note; if the load fails, the screen falls back to initArgs as
        // given.
        if (initArgs.uuid.isNotEmpty()) {
            addToCompositeDisposable(
                    loadNote().subscribeSingleOnIo().observeOnMainSingle().subscribeBy(
                            onError = { displayData(initArgs.also { args = initArgs }) },
                            onSuccess = {
                                args =
                                        NoteArgs(it.id, it.getRelationId().orEmpty(), it.content, it.updatedAt, it.createdAt)
                                displayData(args)
                            },
                    )
            )
        } else displayData(initArgs.also { args = initArgs })
    }

    override fun initialize() {
        // Null content marks a note that was never saved, so it is created, while an empty string
        // still counts as existing and goes to update.
        if (args.content == null) {
            createNote()
        } else {
            updateNote()
        }
    }

    override fun onContentChanged(content: String) {
        contentInput.updateValue(content)
        isSaveEnabled.value = isContentChanged(content)
    }

    private fun displayData(it: NoteArgs) {
        DebugLog.d(ScreenKey.NAVIGATION, { "displayData $it" })
        contentInput.setHeldValue(it.content.orEmpty())
        contentLiveData.value = formatUpdatedAndCreated(context, it.createdAt, it.updatedAt)
        // Save starts disabled after each display and is enabled again only by onContentChanged.
        isSaveEnabled.value = false
        hasContentLiveData.value = it.content != null
    }

    /**
     * Failures are only logged and no event fires, so the screen stays open.
     */
    private fun createNote() {
        addToCompositeDisposable(
                buildCreateRequest().subscribeSingleOnIo().observeOnMainSingle().subscribeBy(
                        onError = { DebugLog.d(ScreenKey.NAVIGATION, { "createNote failed $it" }) },
                        onSuccess = {
                            if (initArgs.type == NoteType.PERSONAL) {
                                analyticsTracker.trackEvent("add_personal_note")
                            } else {
                                analyticsTracker.trackEvent("add_note", mapOf("screen" to "contact_details"))
                            }
                            saveDoneAction.trigger() },
                )
        )
    }


    private fun updateNote() {
        addToCompositeDisposable(
                buildUpdateCompletable().subscribeCompletableOnIo().observeOnMainCompletable().subscribeBy(
                        onError = { DebugLog.d(ScreenKey.NAVIGATION, { "updateNote failed $it" }) },
                        onComplete = saveDoneAction::trigger,
                )
        )
    }


    private fun buildCreateRequest(): Single<NoteItem> {
        return when (initArgs.type) {
            // The cast relies on the injected use case matching initArgs.type, and an unknown type
            // throws here, while the request is being built, so the exception leaves createNote
            // directly instead of reaching onError.
            NoteType.PERSONAL -> (noteUseCase as PersonalNotesUseCase).saveNote(contentInput.getHeldValue()?.toString().orEmpty())
            NoteType.CONTACT ->
                (noteUseCase as ContactNoteUseCase).createNote(
                        args.relationId,
                        contentInput.getHeldValue()?.toString().orEmpty()
                )
            else -> throw IllegalStateException()
        }.map { it }
    }

    private fun loadNote(): Single<NoteItem> {
        return noteUseCase.getNote(initArgs.uuid).map { it }
    }

    private fun buildUpdateCompletable(): Completable {
        return noteUseCase.updateNote(args.uuid, contentInput.getHeldValue()?.toString().orEmpty())
    }

    private fun buildDeleteCompletable(): Completable {
        return noteUseCase.deleteNote(args.uuid)
    }

    /**
     * Save is enabled only for non-empty text that differs from the stored content, e.g. with
     * "abc" stored, typing "abc" or clearing the field both give false.
     */
    private fun isContentChanged(mes: String): Boolean {
        return mes.isNotEmpty() && (args.content.orEmpty() != mes)
    }


    override fun onBackPressed() {
        val content = contentInput.getHeldValue()?.toString().orEmpty()
        // For a new note, empty text signals done and any text signals close. For an existing
        // note, unchanged text signals done and any change, including clearing it, signals close.
        if (args.content != null || content.isEmpty()) {
            if (args.content == null || content == args.content) {
                saveDoneAction.trigger()
                return
            }
        }
        closeAction.trigger()
    }

    /**
     * Deletes by args.uuid, so for a note that was never saved this passes whatever uuid initArgs
     * held.
     */
    override fun remove() {
        addToCompositeDisposable(
                buildDeleteCompletable().subscribeCompletableOnIo().observeOnMainCompletable().subscribeBy(
                        onError = { DebugLog.d(ScreenKey.NAVIGATION, { "remove failed $it" }) },
                        onComplete = saveDoneAction::trigger,
                )
        )
    }
}
