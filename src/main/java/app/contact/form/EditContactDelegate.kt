/*
 * Binds a contact edit form, shown for ContactForm.FormItem.Separator items, to a ContactEditView
 * view model. The delegate is its own LifecycleOwner, and onBind resets that lifecycle before
 * bindView registers observers on it. Values flow from view model LiveData into the avatar, text
 * fields, tags and name error. They flow back through text listeners, clear buttons and tag
 * callbacks.
 */
package app.contact.form

import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBinding
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ContactEditFormBinding
import app.account2.setStateSafely
import app.account2.showToast
import app.analytics.TagAnalytics
import app.contactedit.ContactEditView
import app.dialer.ContactActionRouter
import app.livedata.observeHeld
import app.livedata.observeValue
import app.settings.ContactForm
import app.util.ToolbarTintUtils
import viewutil.addAfterTextChangedListener
import viewutil.setVisible

class EditContactDelegate(
    private val viewModel: ContactEditView,
    private val activityNavigation: ContactActionRouter
) : LambdaBindingAdapter<ContactForm.FormItem.Separator>(), LifecycleOwner {

    override val layoutId: Int = R.layout.fragment_edit_contact
    override val bindingFactory: (View) -> ViewBinding = ContactEditFormBinding::bind

    /**
     * One registry serves every bind of this delegate, and all observers in bindView are tied to
     * it.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    private fun ContactEditFormBinding.bindView() {
        tagsView.setSelectable(true)
        viewModel.history.observeHeld(this@EditContactDelegate) { editCallInfo ->
            viewImg.setInitialTextSize(ToolbarTintUtils.dpToPx(this.context, 26f))
            viewImg.setAvatar(editCallInfo.avatar)
            // Each text field is capped at 500 characters, and the cap is set before setText, so
            // longer held text is cut when shown.
            editName.filters = arrayOf(InputFilter.LengthFilter(500))
            editName.setText(editCallInfo.name)
            // Clear buttons start visible only for non-empty text, and the has*LiveData observers
            // below keep them updated afterwards.
            clearName.isVisible = editCallInfo.name.isNotEmpty()
            editJobTitle.filters = arrayOf(InputFilter.LengthFilter(500))
            editJobTitle.setText(editCallInfo.jobTitle)
            clearJob.isVisible = editCallInfo.jobTitle.isNotEmpty()
            editCompanyTitle.filters = arrayOf(InputFilter.LengthFilter(500))
            // Company is the last field, so its keyboard offers a done action.
            editCompanyTitle.imeOptions = EditorInfo.IME_ACTION_DONE
            editCompanyTitle.setText(editCallInfo.company)
            clearCompany.isVisible = editCallInfo.company.isNotEmpty()

            // Shows the validation message when the held state flags it, and null removes any
            // earlier error.
            if (editCallInfo.showNameValidationError) {
                this.editName.error = this.context.getString(R.string.empty_contact_validation_error)
            } else {
                this.editName.error = null
            }
        }

        viewModel.hasNameLiveData.observeValue(this@EditContactDelegate) { clearName.isVisible = it }
        viewModel.hasJobTitleLiveData.observeValue(this@EditContactDelegate) { clearJob.isVisible = it }
        viewModel.hasCompanyLiveData.observeValue(this@EditContactDelegate) { clearCompany.isVisible = it }
        viewModel.tags.observeValue(this@EditContactDelegate) {
            tagsView.setTags(it)
            tagsView.setVisible(it.isNotEmpty())
            tagsText.setVisible(it.isNotEmpty())
        }
        // Each emitted value is passed as the contact uuid for opening the details screen.
        viewModel.displayTitle.observeValue(this@EditContactDelegate) {
            activityNavigation.openContactDetails(contactUuid = it)
        }
        // The emitted value is ignored, and each emission shows the max tag amount toast.
        viewModel.undoState.observeValue(this@EditContactDelegate) {
            this.context.showToast(R.string.max_tag_amount_error)
        }

        editName.addAfterTextChangedListener { viewModel.onNameChanged(it) }
        editJobTitle.addAfterTextChangedListener { viewModel.onJobTitleChanged(it) }
        editCompanyTitle.addAfterTextChangedListener { viewModel.onCompanyChanged(it) }
        // Clearing empties the field and reports the empty string to the view model directly.
        clearName.setOnClickListener {
            editName.setText("")
            viewModel.onNameChanged("")
        }
        clearJob.setOnClickListener {
            editJobTitle.setText("")
            viewModel.onJobTitleChanged("")
        }
        clearCompany.setOnClickListener {
            editCompanyTitle.setText("")
            viewModel.onCompanyChanged("")
        }
        tagsView.setOnSelected { tag ->
            viewModel.history.getHeldValue()?.contactUuid?.let { listOf(it) } ?: emptyList<String>()
            viewModel.addTag(tag)
        }
        tagsView.setOnUnselected { viewModel.removeTag(it) }
        tagsView.setOnAction { viewModel.onViewCreated() }
    }

    override fun onBind(position: Int, item: ContactForm.FormItem.Separator, viewHolder: BindingViewHolder) {
        // Going to DESTROYED first ends observers that an earlier bind tied to this owner. RESUMED
        // then lets the new ones in bindView receive values, so bindView must run after these
        // calls.
        lifecycleRegistry.setStateSafely(Lifecycle.State.DESTROYED)
        lifecycleRegistry.setStateSafely(Lifecycle.State.RESUMED)
        (viewHolder.binding as ContactEditFormBinding).bindView()
    }

    /**
     * Matches only when the item at position is a Separator, and position must lie within items.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        return (item is ContactForm.FormItem.Separator)
    }

    companion object
}
