/*
 * Binds each CheckedContact row of a contact picker list to a row layout that shows avatar, name
 * and a check box. The box's selected state mirrors the item's isChecked flag. A tap on either the
 * box or the whole row flips that flag on the item itself and tells ContactPickerActions to add or
 * remove the contact, so the item and the actions object stay in step.
 */
package app.di.modules

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ListItemContactPickerBinding
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.account2.isDarkMode
import app.contacts6.CheckedContact
import app.link.Link
import viewutil.setRootClickListener

class ContactPickerAdapter(private val viewModel: ContactPickerActions) :
    LambdaBindingAdapter<CheckedContact>() {

    override val layoutId: Int = R.layout.list_item_contact_picker

    override val bindingFactory: (View) -> ViewBinding = ListItemContactPickerBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is CheckedContact
    }

    /**
     * Writes isSelected only when it differs from the wanted state, so rebinding an unchanged item
     * leaves the view alone.
     */
    private fun setCheckedState(view: ImageView, checked: Boolean) {
        if (checked && !view.isSelected) {
            view.isSelected = true
        } else if (!checked && view.isSelected) {
            view.isSelected = false
        }
    }

    override fun onBind(position: Int, item: CheckedContact, viewHolder: BindingViewHolder) {
        viewHolder.layout<ListItemContactPickerBinding> {
            val contact = item.simpleDeviceContact
            contactImage.setAvatar(
                Link.Url(contact.avatar, contact.name),
                !this.context.isDarkMode()
            )
            contactName.text = contact.name
            setCheckedState(contactCheckBox, item.isChecked)

            // Both the check box and the row call this one lambda, so either tap gives the same
            // result. The view is updated directly here, so no rebind is needed.
            val checkBoxClickLambda = {
                item.isChecked = !item.isChecked
                if (item.isChecked) {
                    viewModel.addSelectedContact(contact)
                } else {
                    viewModel.removeSelectedContact(contact)
                }
                contactCheckBox.isSelected = item.isChecked
            }
            contactCheckBox.setOnClickListener {
                checkBoxClickLambda()
            }

            setRootClickListener {
                checkBoxClickLambda()
            }
        }
    }

}
