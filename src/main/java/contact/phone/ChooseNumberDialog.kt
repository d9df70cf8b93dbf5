/*
 * Shows a contact's phone numbers in a material dialog and reports the tapped one to the parent
 * fragment. newInstance stores the contact and the contact channel in the arguments bundle, and
 * the getters read them back on each access, so the fragment must be built through newInstance.
 * onCreateDialog inflates the list layout and wires PhoneAdapter, whose click callback passes the
 * chosen phone, the remember checkbox state and the channel to the parent's ChooseNumberListener.
 * Cancel and dismiss events go to the same listener; if the parent does not implement it, every
 * event is dropped.
 */
package contact.phone

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ai.sync.call.R
import app.task.navigation.TaskNavigator
import app.account2.inflater
import app.ui.binding.ChoosePhoneItemBinding
import app.ui.binding.DialogListBinding
import com.afollestad.materialdialogs.MaterialDialog as BottomSheetDialog
import com.afollestad.materialdialogs.actions.hasActionButtons
import com.afollestad.materialdialogs.customview.customView
import viewutil.setRootDebouncedClickListener

class ChooseNumberDialog : DialogFragment() {

    /**
     * Re-reads the bundle on each access; the cast throws if the key is missing or holds another
     * type.
     */
    private val chooseFor: TaskNavigator.ContactChannel
        get() = requireArguments().getSerializable(KEY_CHOOSE_FOR) as TaskNavigator.ContactChannel

    /**
     * Throws a NullPointerException when no ContactInfo was stored under the key.
     */
    private val contactInfo: ContactInfo
        get() = requireArguments().getParcelable(KEY_CONTACT_INFO)!!

    /**
     * The checkbox state is only read later, when a number is chosen.
     */
    private fun toggleChecked(binding: DialogListBinding, view: View) {
        binding.rememberCheckbox.toggle()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as? ChooseNumberListener)?.onCancelled(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity())
        // Local copy, so the click lambda does not read the bundle again on each tap.
        val contactInfo = contactInfo
        // Inflated without a parent because the dialog hosts the view, which is why the inflate
        // lint warning is suppressed.
        val binding = DialogListBinding.bind(
            requireContext().inflater.inflate(
                R.layout.view_choose_phone,
                null
            )
        )
        // The index comes from the same phones list the adapter shows, so a row position maps
        // straight to its PhoneListItem; the checkbox is read at click time, not at creation.
        val adapter = PhoneAdapter(dialog, contactInfo.phones) { _, index, _ ->
            (parentFragment as? ChooseNumberListener)?.onPhoneChosen(
                this,
                contactInfo,
                contactInfo.phones[index],
                binding.rememberCheckbox.isChecked,
                chooseFor,
            )
        }
        binding.list.apply {
            attach(dialog)
            layoutManager = LinearLayoutManager(dialog.windowContext)
            this.adapter = adapter
        }
        // Formats the contact name into the title string resource.
        binding.title.text = getString(R.string.choose_number_to_contact, contactInfo.name)

        // The whole holder row toggles the checkbox, not just the box itself.
        binding.rememberSelectionHolder.setOnClickListener {
            toggleChecked(binding, it)
        }
        // Hands the inflated root to the dialog as its custom view, not a layout resource id.
        dialog.customView(null, binding.root, false, true, false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? ChooseNumberListener)?.onDismissed(this)
    }

    class PhoneAdapter(
        private val dialog: BottomSheetDialog,
        private val items: List<PhoneListItem>,
        private val onClicked: (BottomSheetDialog, Int, PhoneListItem) -> Unit,
    ) : RecyclerView.Adapter<PhoneAdapter.PhoneViewHolder>() {

        class PhoneViewHolder(val binding: ChoosePhoneItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
            val binding = holder.binding
            val item = items[position]
            binding.phoneType.text = item.type.name
            binding.phoneNumber.text = item.phone
            // The position and item are captured at bind time; the dialog closes only when
            // auto-dismiss is on and it has no action buttons, and that dismissal reaches
            // onDismiss below.
            binding.setRootDebouncedClickListener {
                onClicked(dialog, position, item)
                if (dialog.autoDismissEnabled && !dialog.hasActionButtons()) {
                    dialog.dismiss()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PhoneViewHolder(ChoosePhoneItemBinding.inflate(parent.context.inflater, parent, false))
    }

    interface ChooseNumberListener {
        fun onPhoneChosen(
            dialog: DialogFragment,
            contactInfo: ContactInfo,
            phone: PhoneListItem,
            rememberChecked: Boolean,
            chooseFor: TaskNavigator.ContactChannel,
        )

        fun onCancelled(dialog: DialogFragment)

        fun onDismissed(dialog: DialogFragment)
    }

    companion object {
        private const val KEY_CONTACT_INFO = "key-contact-info"
        private const val KEY_CHOOSE_FOR = "key-choose-for"

        /**
         * Builds the fragment with its arguments so the getters above find both keys.
         */
        fun newInstance(contactInfo: ContactInfo, chooseFor: TaskNavigator.ContactChannel) =
            ChooseNumberDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CONTACT_INFO, contactInfo)
                    putSerializable(KEY_CHOOSE_FOR, chooseFor)
                }
            }
    }

}
