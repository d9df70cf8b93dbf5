/*
 * Binds TagContactListItem rows of a tag details list into a selectable RecyclerView delegate.
 * onBind applies selection state, fills the row from the item, wires clicks to the view model and
 * finally applies flip state. Contact text is derived from the item: the formatted phone replaces
 * an empty name, and job, company and jobAtCompany are joined into one line that is hidden when it
 * duplicates the phone. A per-row popup menu and the action-mode delete entry both forward to
 * TagBoardViewModel.
 */
package app.taglist

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.base.ui.resolveString as formatString
import ai.sync.call.R
import app.ui.binding.ContactDetailsItemBinding as ItemViewContactTagDetailsListBinding
import app.ui.binding.TaskItemBinding
import ai.sync.calls.App
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.account2.animateView
import app.account2.isDarkMode
import app.account2.isWhatsAppInstalled
import app.account2.joinNonEmpty
import app.account2.setViewVisible
import app.actionmode.createActionModeCallback
import javax.inject.Provider
import app.injection.TagBoardViewModel
import app.task.model.Task
import app.tasks.list.TaskInfoBinder
import app.tasks.list.TaskViewStateMapper
import app.toolbar.ActionModeListener
import app.util2.PhoneFormatter
import app.util2.wrapForBidi
import sylano.adapter.DataHolder
import sylano.adapter.ContactEntry as ISelectableContactItem
import sylano.adapter.SelectableAdapter
import sylano.adapter.BaseSelectableAdapter
import sylano.adapter.SelectionDelegate
import viewutil.MenuPopupWindow
import viewutil.setRootDebouncedClickListener
import viewutil.setRootLongClickListener
import viewutil.setVisibleIfNotEmpty

/**
 * The constructor arguments are passed to SelectableAdapter and also returned by the getter
 * overrides below, so both sides see the same holder, toolbar, view model and delegate.
 */
class ContactTagDetailsAdapter(
    private val phoneNumberHelper: PhoneFormatter,
    private val taskViewStateAdapter: TaskViewStateMapper,
    private val adapter: Provider<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
    private val adapterDataHolder: DataHolder<TagContactListItem>,
    private val viewModel: TagBoardViewModel,
    private val toolbar: Toolbar,
    private val delegate: SelectionDelegate<RecyclerView.ViewHolder>
) : SelectableAdapter<TagContactListItem, BaseSelectableAdapter.BindableViewHolder, RecyclerView.ViewHolder>(adapter, adapterDataHolder, delegate, viewModel, toolbar) {
    override val isSelectAllAllowed: Boolean
        get() = true
    override val isSelectionLocked: Boolean
        get() = false
    override val actionModeCallback: ActionModeListener =
        createActionModeCallback(toolbar)

    override fun getDataHolder() = adapterDataHolder
    override fun getToolbar() = toolbar
    override fun getViewModel() = viewModel
    override fun getSelectionDelegate() = delegate

    /**
     * The delegate handles a position only when the item there is a TagContactListItem.
     */
    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is TagContactListItem

    override val layoutId: Int
        get() = R.layout.item_view_contact_tag_details_list
    override val bindingFactory: (View) -> ViewBinding = ItemViewContactTagDetailsListBinding::bind

    override fun onBind(
        position: Int,
        item: TagContactListItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        // Selection state is applied before the content, and flip state after it.
        super.bindSelectionState(position, item, viewHolder)
        viewHolder.layout<ItemViewContactTagDetailsListBinding> {
            setRootDebouncedClickListener {
                // onItemClick receives the position together with the open-contact action and
                // decides whether that action runs.
                onItemClick(position) { viewModel.openContact(item) }
            }
            setRootLongClickListener {
                selectItem(position)
                // Returning true consumes the long press, so no ordinary click fires after the row
                // is selected.
                true
            }

            // The separate phone line is shown only when there is a name, because without one the
            // phone is already shown as the name.
            val hasName = item.displayName.isNotBlank()
            val phone = phoneNumberHelper.formatForDisplay(item.phone)
            // An empty name falls back to the formatted phone, wrapped for bidi so it reads
            // left-to-right inside right-to-left text.
            val displayName = if (item.displayName.isEmpty()) phone.wrapForBidi() else item.displayName
            val job = item.job
            val company = item.company
            val jobAtCompany = item.jobAtCompany
            // When job, company and jobAtCompany are all empty, this line is empty and hidden.
            val finalDisplay = jobAtCompany.joinNonEmpty(company).joinNonEmpty(job)

            contactImage.setPhoto(item.photo, !context.isDarkMode())
            // Rows flagged isBigSpamer draw the name in the warning color, and all other rows use
            // the normal text color.
            contactNameText.setTextColor(ContextCompat.getColor(context, if (item.isBigSpamer)
                R.color.warning_red else R.color.text
            ))

            contactNameText.text = displayName

            bindTaskInfo(this, item.task)

            contactFieldText.text = finalDisplay
            // Visibility is set again on every bind, which undoes any hiding applied to this view
            // when it showed an earlier item.
            contactFieldText.setVisibleIfNotEmpty(finalDisplay)
            // an all-zero number is never shown
            contactPhoneText.setViewVisible(hasName && item.phone != "00000000000000000000")
            contactPhoneText.text = phone

            // This must run after both texts are set, because it compares the texts the views
            // currently show.
            hideDuplicateFieldText(contactFieldText, contactPhoneText)
            viewTags.setTags(item.tagList)

            noteContainer.setViewVisible(item.note.isNotEmpty())
            note.text = item.note

            // The count text is formatted even when it is zero, but the view is shown only for a
            // positive count.
            spamCount.setViewVisible(item.spamCount > 0)
            spamCount.text = context.formatString(
                R.string.spam_reports_count,
                item.spamCount
            )

            more.setOnClickListener {
                // Any open action mode is ended before the popup menu appears.
                finishActionMode()
                val menu = createItemMenu(context, item)
                menu.animateView(more, menu.countVisibleItems(), -15f)
            }
        }
        bindFlipState(viewHolder, position)
    }

    /**
     * The WhatsApp entry is visible only when WhatsApp is installed, and each entry forwards the
     * item's identifiers to a view model method.
     */
    private fun createItemMenu(context: Context, item: TagContactListItem): MenuPopupWindow {
        return MenuPopupWindow(context, R.layout.item_menu_tag_details).apply {
            setItemVisible(R.id.send_whatsapp, isWhatsAppInstalled())
            setItemClickAction(R.id.send_whatsapp) {
                viewModel.assignTag(item.alias, item.normalizedPhone)
            }
            setItemClickAction(R.id.send_sms) {
                viewModel.placeCall(
                    item.alias,
                    item.normalizedPhone,
                    item.displayName,
                    item.contactId
                )
            }
            setItemClickAction(R.id.menu_call) {
                viewModel.unassignTag(item.alias, item.normalizedPhone)
            }
            setItemClickAction(R.id.menu_delete) {
                viewModel.removeContact(item)
            }
        }
    }

    /**
     * When task is null the title and icon are hidden and the info panel is bound with null. The
     * task-info settings are fetched from the app component on every bind.
     */
    private fun bindTaskInfo(binding: ItemViewContactTagDetailsListBinding, task: Task?) {
        val infoAlt = if (task == null) null
        else taskViewStateAdapter.toInfoPanel(task, true, withPrefix = false)

        binding.taskTitle.isVisible = task != null
        binding.taskTitle.text = task?.title

        binding.taskIcon.isVisible = task != null
        TaskInfoBinder.bindInfo(
            TaskItemBinding.bind(binding.root.findViewById(R.id.task_info)),
            infoAlt,
            App.requireInitializedApp().component().taskInfoSettings().get()
        )
    }

    /**
     * Hides the field line when its text is non-blank and equal to the phone text; for example,
     * field "+1 555 0100" with phone "+1 555 0100" leaves only the phone. The method never shows
     * the line again.
     */
    private fun hideDuplicateFieldText(
        contactFieldText: TextView,
        contactPhoneText: TextView
    ) {
        val str1 = contactFieldText.text.toString()
        val str2 = contactPhoneText.text.toString()
        if (!str1.isBlank() && str1 == str2) {
            contactFieldText.visibility = View.GONE
        }
    }

    /**
     * The id_delete action passes the selected items to the view model and reports the action as
     * handled. Every selected item must be an ISelectableContactItem, because the cast is
     * unchecked. Other ids go to the superclass.
     */
    override fun isItemSelectable(id: Int): Boolean {
        return when (id) {
            R.id.id_delete -> {
                val entries = getSelectedItems().map { it as ISelectableContactItem }
                viewModel.showSearchResults(entries)
                true
            }
            else -> super.isItemSelectable(id)
        }
    }
}
