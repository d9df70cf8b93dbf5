/*
 * Connects the notes section of a floating during-call view to its view model. Summary updates
 * fill a diff-based list and keep the counter, card and see-all button in step. A note click goes
 * through the view model back to navigation, while see-all navigates directly, and both then
 * dismiss the floating view. Observers are registered with this host, which reports the tab's
 * lifecycle rather than the floating view's.
 */
package lanvorix

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.account2.setViewVisible
import app.factory.context.ContactNavigator
import floating.FloatingView
import app.livedata.observeOnce
import app.note.NoteArgs
import app.notes.list.NoteListAdapterDelegate
import app.lanvorix.getRelationId
import app.lanvorix.toCategory
import app.ui.binding.ViewDuringCallActivityNotesBinding
import app.ui.binding.ViewDuringCallActivityBinding
import duringcall.LifecycleHost
import adapter.diff.DiffListAdapter
import viewutil.setDebouncedClickListener

class DuringCallNotesController(
    val floatingView: FloatingView,
    val viewBinding: ViewDuringCallActivityBinding,
    val viewModel: DuringCallNotesViewModel,
    private val tabLifecycle: Lifecycle,
    private val navigation: ContactNavigator,
    noteItemProvider: NoteListAdapterDelegate,
) : LifecycleHost<DuringCallNotesViewModel> {

    /**
     * Binds the notes sub-layout inside the activity binding, so both bindings refer to the same
     * views.
     */
    val notesBinding = ViewDuringCallActivityNotesBinding.bind(viewBinding.viewNotes)

    init {
        val adapter = DiffListAdapter.Builder()
            .add(noteItemProvider)
            .build()

        // Clicks go to the view model instead of straight to navigation, and the view model
        // answers through editNoteEvent below.
        noteItemProvider.onItemClick = viewModel::editNote
        notesBinding.notesList.adapter = adapter

        viewModel.editNoteEvent.observeOnce(this) {
            // Builds the note screen arguments from the clicked item, and a missing relation id
            // becomes an empty string.
            navigation.navigate(
                NoteArgs(
                    uuid = it.id,
                    relationId = it.getRelationId().orEmpty(),
                    content = it.content,
                    updatedAt = it.updatedAt,
                    createdAt = it.createdAt,
                    type = it.toCategory()
                )
            )
            floatingView.dismiss()
        }

        viewModel.summary.observeOnce(this) {
            adapter.submitData(it.items)
            notesBinding.counterText.text = "${it.count}"
            // With zero notes the card is hidden. With count 3 and noteCount 1, the card, the
            // counter showing 3 and the see-all button all appear. With count 1, the button stays
            // hidden because the single note is already listed.
            viewBinding.duringCallActivityNotesCard.isVisible = it.count > 0
            notesBinding.counterText.setViewVisible(it.count > 0)
            notesBinding.seeAllButton.setViewVisible(it.count > viewModel.noteCount)
        }

        notesBinding.seeAllButton.setDebouncedClickListener {
            // Opens the full notes list for this call and contact, passing the call's phone number
            // and the contact's workspace.
            viewModel.callInfo.let {
                navigation.openNotes(
                    callUuid = it.call.uuid,
                    contactUuid = it.contact.uuid,
                    currentWorkspaceId = it.contact.workspaceId,
                    phone = it.call.phoneNumber
                )
            }
            floatingView.dismiss()
        }
    }

    /**
     * Supplies the tab lifecycle as the lifecycle that the observers registered above are bound
     * to.
     */
    override val hostLifecycle get() = tabLifecycle
}
