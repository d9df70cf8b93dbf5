/*
 * Declares what the contact-edit screen reads from its presenter and calls on it: observable state
 * for the header item, the tags and which fields are filled, plus the edit, tag and lifecycle
 * callbacks.
 */
package app.contactedit

import androidx.lifecycle.LiveData
import app.calls.edit.EditCallInfo
import app.livedata.HolderLiveData
import app.livedata.heldValue
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.tags.TagItem

interface ContactEditView {
    val history: HolderLiveData<EditCallInfo>
    val undoState: UnitLiveEvent
    val displayTitle: SingleLiveEvent<String>
    val hasJobTitleLiveData: LiveData<Boolean>
    val hasCompanyLiveData: LiveData<Boolean>
    val hasNameLiveData: LiveData<Boolean>
    val name2: String
    val tags: LiveData<List<TagItem>>
    val isReadOnly: Boolean

    /**
     * Default rule: the name is the only required field.
     */
    fun validate(): Boolean {
        return name2.isNotEmpty()
    }

    /**
     * Copies the held item with the flag set; does nothing until history holds an item.
     */
    fun showValidationErrors(show: Boolean) {
        history.heldValue?.let {
            history.setHeldValue(it.copy(showNameValidationError = show))
        }
    }

    fun reset()
    fun addTag(tagItem: TagItem)
    fun removeTag(tagItem: TagItem)
    fun onViewCreated()
    fun onResume()
    fun onNameChanged(name: String)
    fun onJobTitleChanged(jobTitle: String)
    fun onCompanyChanged(company: String)
}
