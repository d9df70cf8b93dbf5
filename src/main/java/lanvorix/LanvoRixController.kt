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
import app.ui.binding.LanvoRixBinding2
import app.ui.binding.DuringCallTabsBinding2
import duringcall.LifecycleHost
import adapter.diff.DiffListAdapter
import viewutil.setDebouncedClickListener

class LanvoRixController(
    val floatingView: FloatingView,
    val viewBinding: DuringCallTabsBinding2,
    val viewModel: LanvoRixViewModel,
    private val tabLifecycle: Lifecycle,
    private val navigation: ContactNavigator,
    noteItemProvider: NoteListAdapterDelegate,
) : LifecycleHost<LanvoRixViewModel?> {

    val notesBinding = LanvoRixBinding2.bind(viewBinding.viewNotes)

    init {
        val adapter = DiffListAdapter.Builder()
            .add(noteItemProvider)
            .build()

        // Clicks go to the view model, which sends them back through editNoteEvent to open the
        // editor.
        noteItemProvider.onItemClick = viewModel::editNote
        notesBinding.notesList.adapter = adapter

        // Opening a note closes the floating view. A note with no relation id gets an empty
        // contactUuid.
        observeOnce(viewModel.editNoteEvent, this) {
            navigation.navigate(
                NoteArgs(
                    uuid = it.id,
                    contactUuid = it.getRelationId().orEmpty(),
                    content = it.content,
                    updatedAt = it.updatedAt,
                    createdAt = it.createdAt,
                    category = it.toCategory()
                )
            )
            floatingView.dismiss()
        }

        observeOnce(viewModel.summary, this) {
            adapter.submitData(it.items)
            notesBinding.counterText.text = "${it.count}"
            // The card is hidden when there are no notes. "See all" shows only when more notes
            // exist than are listed, e.g. 3 notes with noteCount 1.
            viewBinding.duringCallActivityNotesCard.isVisible = it.count > 0
            notesBinding.counterText.setViewVisible(it.count > 0)
            notesBinding.seeAllButton.setViewVisible(it.count > viewModel.noteCount)
        }

        notesBinding.seeAllButton.setDebouncedClickListener {
            viewModel.callInfo.let {
                navigation.openNotes(
                    callId = it.call.uuid,
                    contactId = it.contact.uuid,
                    contactPhone = it.contact.phoneNumber,
                    callDirection = it.call.direction
                )
            }
            floatingView.dismiss()
        }
    }

    /**
     * Observers are tied to the tab's lifecycle, not the floating view's.
     */
    override fun getHostLifecycle() = tabLifecycle
}
