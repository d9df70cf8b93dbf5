/*
 * Holds an edit-field row together with its ClearButtonWatcher, which binding code fetches through
 * getListener to retarget at each bound item.
 */
package contact.edit2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText

class EditFieldViewHolder(
    containerView: ViewBinding,
    onCreated: (ViewBinding) -> Unit,
    private val listener: ClearButtonWatcher,
    editText: TextInputEditText
) : BindingViewHolder(containerView, onCreated) {

    fun getListener() = listener

    init {
        // This is attached only once, so the one watcher serves every item the recycled holder
        // shows.
        editText.addTextChangedListener(listener)
    }

}
