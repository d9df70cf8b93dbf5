/*
 * Builds the note view model through PairServiceFactory with an InMemoryNoteStore, for task
 * "task-1" and the given starting note. One test types text and saves. The other starts from a
 * draft, presses back, and then saves blank text. Results are read from the close and
 * confirm-discard events and from the store.
 */
package app.di.services

import app.task.InMemoryNoteStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The note of a task not yet saved: typed text is kept for the task on save; back with text asks first. */
@RunWith(RobolectricTestRunner::class)
class NewTaskNoteViewModelTest {

    /**
     * Shared by the view model and the assertions; takeNote returns what save stored, or null.
     */
    private val store = InMemoryNoteStore()

    private fun viewModel(note: String?) =
        PairServiceFactory.newInstance(ExistingTaskNoteViewModel.Args("task-1", true, note), store)

    @Test
    fun savedTextIsKeptForTheTaskAndTheScreenCloses() {
        val vm = viewModel(null)
        var closed = 0
        // observeForever needs no lifecycle owner; the counter shows that save fires closeEvent
        // exactly once.
        vm.closeEvent.observeForever { closed++ }
        vm.onTextChanged("Bring the contract")
        assertEquals(true, vm.saveEnabled.value)
        vm.save()
        assertEquals(1, closed)
        assertEquals("Bring the contract", store.takeNote("task-1")!!.note)
    }

    @Test
    fun blankTextIsNotStoredAndBackWithTextAsksToDiscard() {
        val vm = viewModel("Draft")
        var asked = 0
        vm.confirmDiscardEvent.observeForever { asked++ }
        vm.onBackPressed()
        assertEquals(1, asked)

        // Text of only spaces counts as blank, so after save nothing is stored for the task.
        vm.onTextChanged("   ")
        vm.save()
        assertNull(store.takeNote("task-1"))
    }
}
