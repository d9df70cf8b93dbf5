/*
 * Contract the note tab drives: note text and Done clicks go in, while suggestions, Done
 * visibility and save events come back out.
 */
package duringcall.note

import androidx.lifecycle.MutableLiveData
import app.fullreport.di2.Clearable
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent

interface CallNoteViewModel : Clearable {

    val doneVisible: MutableLiveData<Boolean>
    val suggestions: HolderLiveData<String>
    val saveResult: UnitLiveEvent

    fun saveNote(note: String)

    fun onDoneClicked()

    fun onDestroy()
}
