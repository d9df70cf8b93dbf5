/*
 * Declares the state a contact details screen observes as LiveData and the calls the screen makes
 * to change it; ListsState holds whether the contact has messages.
 */
package callinfo

import androidx.lifecycle.LiveData
import app.tags.TagItem
import contact.info.ContactInfoItem

interface ContactDetailsContract {
    val title: LiveData<String>
    val subtitle: LiveData<String>
    val footer: LiveData<String>
    val messageState: LiveData<ListsState>
    val contactInfo: LiveData<ContactInfoItem>
    val suggestions: LiveData<List<TagItem>>

    fun setHeaderOffset(offset: Float)
    fun subscribe2()
    fun refreshSubtitle()
    fun onResume()
    fun refreshFooter()

    data class ListsState(
        val hasMessages: Boolean
    )
}
