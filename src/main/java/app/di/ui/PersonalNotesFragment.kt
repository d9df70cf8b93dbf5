/*
 * Shows the personal notes list, switches between the list and an empty-state layout, and opens
 * the note editor for new or existing notes. Rows arrive from the view model as an Observable that
 * is subscribed on the io scheduler and handled on the main thread. The subscription is disposed
 * when the view is destroyed. PersonalNoteDelegate reports row taps back to this fragment through
 * ItemClickListener.
 */
package app.di.ui

import ai.sync.base.delegate.adapter.MultiTypeAdapter
import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.NotesScreenBinding
import android.os.Bundle
import android.view.View
import app.animation.ViewAnimations
import app.dialer.ContactActionRouter
import app.log.logObservableConsumer
import app.navigation.ScreenKey
import app.note.NoteArgs
import app.note.NoteType
import app.util2.setupToolbarForFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import viewutil.setDebouncedClickListener

class PersonalNotesFragment : ViewModelFragment<PersonalNotesSource>(), ItemClickListener<PersonalNoteItem>{

    /**
     * This is lateinit, so reading it before injection throws. Injection has to finish before
     * either click path can use it.
     */
    @Inject
    lateinit var activityNavigation: ContactActionRouter
    override val layoutId: Int = R.layout.fragment_personal_notes_list

    val binding: NotesScreenBinding by viewBinding(NotesScreenBinding::bind)

    companion object {
        fun newInstance(): PersonalNotesFragment = PersonalNotesFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_material)

        binding.toolbar.setupToolbarForFragment(this)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Only PersonalNoteDelegate is registered, so this adapter can render PersonalNoteItem
        // rows alone.
        binding.notesList.adapter = MultiTypeAdapter.Builder()
            .addAdapter(PersonalNoteDelegate(this))
            .build()

        viewModel.getUserNotes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .logObservableConsumer(ScreenKey.NOTE, "getUserNotes") {
                // An empty list only swaps visibility, and the adapter keeps whatever rows it held
                // before.
                if (it.isEmpty()) {
                    ViewAnimations.fadeIn(binding.noNotesLayout)
                    ViewAnimations.fadeOut(binding.notesList)
                } else {
                    ViewAnimations.fadeIn(binding.notesList)
                    ViewAnimations.fadeOut(binding.noNotesLayout)
                    (binding.notesList.adapter as MultiTypeAdapter).updateData(it)
                }

            }
            .disposeOnDestroyView()

        binding.addNoteButton.setDebouncedClickListener {
            // Only the note type is passed here, while onItemClicked also passes the row's uuid to
            // open an existing note.
            activityNavigation.openCreateNote(
                NoteArgs(
                    type = NoteType.PERSONAL
                )
            )
        }
    }

    override fun onItemClicked(item: PersonalNoteItem) {
        activityNavigation.openCreateNote(
            NoteArgs(
                uuid = item.uuid,
                type = NoteType.PERSONAL
            )
        )
    }
}
