/*
 * Binds call-log rows into a RecyclerView with multi-select, using SelectableAdapter for selection
 * state and the action-mode toolbar. Each bind applies selection state, then wires four inputs to
 * the listener lambdas the owner assigns: row click, long press, the popup menu and the call
 * button. It then fills the card from the FeedItem.CallItem and finishes with the flip state. The
 * most recently opened popup is kept in menu so closeActions can dismiss it later.
 */
package sylano.adapter

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.bindingContext
import ai.sync.call.R
import app.ui.binding.CallFeedCardBinding as ItemCallFeedInfoBinding
import ai.sync.calls.board.view.SearchToolbarView
import ai.sync.calls.calls.feed.item.feed.FeedItem
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.account2.stringOrDefault
import app.calls.util.CallFormatter
import app.calls.util.CallStatus
import app.lanvorix.CallType
import app.tags.TagLimiter
import app.tasks.list.TaskViewStateMapper
import app.toolbar.ActionModeListener
import app.util2.RelativeDateFormatter
import contact.model.ContactActions
import javax.inject.Provider
import viewutil.MenuPopupWindow
import viewutil.setDebouncedClickListener
import viewutil.setRootDebouncedClickListener
import viewutil.setRootLongClickListener

class CallFeedItemAdapter(
    private val adapter: Provider<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
    private val adapterDataHolder: DataHolder<FeedItem.CallItem>,
    private val viewModel: ContactsView,
    private val toolbar: SearchToolbarView,
    private val tagsUtils: TagLimiter,
    private val sinceTimeHelper: RelativeDateFormatter,
    private val taskViewStateAdapter: TaskViewStateMapper,
    private val delegate: SelectionDelegate<RecyclerView.ViewHolder> = SelectionDelegate(adapter),
) : SelectableAdapter<FeedItem.CallItem, CallFeedItemAdapter.FeedItemViewHolder, RecyclerView.ViewHolder>(
    adapter,
    adapterDataHolder,
    delegate,
    viewModel,
    toolbar,
) {

    override val layoutId = R.layout.item_call_feed_info
    override val bindingFactory: (View) -> ViewBinding = ItemCallFeedInfoBinding::bind

    private var selection: CallStatus? = null
    fun setSelection(status: CallStatus?) {
        selection = status
    }

    /** The row menu that is open, if any. */
    private var menu: MenuPopupWindow? = null

    /**
     * Does nothing when no popup is open. Otherwise it dismisses the popup and clears the
     * reference so it is not dismissed twice.
     */
    fun closeActions() {
        menu?.dismiss()
        menu = null
    }

    /**
     * Built once at construction from the toolbar and returned unchanged as actionModeCallback.
     */
    private val searchState = ContactActions.createActionModeCallback(toolbar)
    /**
     * All three listeners default to no-ops, and menuListener defaults to returning false. Taps
     * are dropped until the owner replaces them.
     */
    var contactListener: (String, String, String) -> Unit = { _, _, _ -> }
    var actionListener: (String, String, String?, String) -> Unit = { _, _, _, _ -> }
    var menuListener: (Int, Int, String, FeedItem.CallItem) -> Boolean = { _, _, _, _ -> false }

    override fun getDataHolder() = adapterDataHolder
    override val actionModeCallback = searchState
    override fun getToolbar() = toolbar
    override fun getViewModel(): ContactsView = viewModel
    override fun getSelectionDelegate(): SelectionDelegate<RecyclerView.ViewHolder> = delegate

    /**
     * Selection state is applied before any content binding, and bindFlipState runs last, after
     * every field is set.
     */
    override fun onBind(position: Int, item: FeedItem.CallItem, viewHolder: LambdaBindingAdapter.BindingViewHolder) {
        super.bindSelectionState(position, item, viewHolder)

        viewHolder.applyBinding<ItemCallFeedInfoBinding> {
            setRootDebouncedClickListener {
                // The row click goes through onItemClick with the bound position. The deferred
                // lambda passes uuid, contactUuid, workspaceId and phoneNumber in that order.
                onItemClick(position) { actionListener(item.uuid, item.contactUuid, item.workspaceId, item.phoneNumber) }
            }
            // Returns true to report the long press as handled, after selecting this row.
            setRootLongClickListener {
                selectItem(position)
                true
            }
            // Reads adapterPosition at click time rather than the bound position, so the menu gets
            // the holder's current place. The new popup replaces the stored reference that
            // closeActions dismisses.
            feedView.menu.setOnClickListener {
                // The popup is anchored at the menu button itself
                createMenu(
                    bindingContext(),
                    viewHolder.adapterPosition,
                    item.uuid,
                    item
                ).also { menu = it }.showAnchoredTo(feedView.menu, 5f)
            }
            // The call button is nullable and is only wired when the layout has it. Its argument
            // order is uuid, phoneNumber, contactUuid, which differs from actionListener.
            feedView.call?.setDebouncedClickListener {
                contactListener(item.uuid, item.phoneNumber, item.contactUuid)
            }
            feedView.setAvatar(CallFormatter.getAvatar(item.localCallRef, bindingContext()))
            // The call log holds no video calls, so the video icon stays hidden.
            feedView.setVideoIconVisible(false)
            // The title turns warning red if the call was missed, and uses contact_title otherwise.
            feedView.setTitle(
                item.title,
                if (item.type != CallType.MISSED) R.color.contact_title
                else R.color.warning_red
            )
            feedView.setJobTitle(item.subtitle.stringOrDefault(""))
            feedView.setTime(sinceTimeHelper.formatRelativeTime(item.callDate))
            feedView.setType(item.type)
            feedView.setTags(tagsUtils.toTagItems(item.records, 4))
            feedView.setNotes(item.participants)
            feedView.setSpamCount(item.spamRecords)

            // Both arguments come from requestId. With no requestId the task panel gets null for
            // both, so toInfoPanel is never called.
            feedView.setTask(
                item.requestId,
                item.requestId?.let { origin ->
                    taskViewStateAdapter.toInfoPanel(origin, withPrefix = false)
                }
            )
        }
        bindFlipState(viewHolder, position)
    }

    /**
     * Registers four menu ids. Each forwards the same position, uuid and item to menuListener,
     * along with the id that was tapped, so a single listener dispatches on that id.
     */
    private fun createMenu(context: Context, position: Int, uuid: String, item: FeedItem.CallItem) =
        MenuPopupWindow(context, R.layout.layout_menu_feed).apply {
            setItemClickAction(R.id.menu_business_card) {
                menuListener(position, R.id.menu_business_card, uuid, item)
            }
            setItemClickAction(R.id.menu_add_note) {
                menuListener(position, R.id.menu_add_note, uuid, item)
            }
            setItemClickAction(R.id.menu_add_task) {
                menuListener(position, R.id.menu_add_task, uuid, item)
            }
            setItemClickAction(R.id.menu_edit_contact) {
                menuListener(position, R.id.menu_edit_contact, uuid, item)
            }
        }

    /**
     * Claims only positions whose item is a FeedItem.CallItem.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is FeedItem.CallItem
    override fun createViewHolder(parent: View): LambdaBindingAdapter.BindingViewHolder =
        FeedItemViewHolder(bindingFactory(parent))

    /**
     * Adds nothing to BindableViewHolder and only gives the adapter a concrete holder type.
     */
    class FeedItemViewHolder(containerView: ViewBinding) :
        BaseSelectableAdapter.BindableViewHolder(containerView)
}
