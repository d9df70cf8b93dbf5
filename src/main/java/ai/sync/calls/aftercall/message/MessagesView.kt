/*
 * Builds one child view per SmsListItem on each setMessage call and drops the previous rows. The
 * four listeners default to no-ops. Each click reads the listener field when it happens, so a
 * listener set after setMessage still takes effect on rows that already exist.
 */
package ai.sync.calls.aftercall.message

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.ui.binding.ListItemMessagesBinding
import belteren.SmsListItem

/**
 * The after-call list of ready messages, in the order given: a message row sends that message and
 * its menu button edits the messages; the business card and write rows report their own actions.
 */
class MessagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onSelectMessage: (String) -> Unit = {}
    private var onEditMessages: () -> Unit = {}
    private var onWriteMessage: () -> Unit = {}
    private var onSendBusinessCard: () -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun setSelectMsgListener(listener: (String) -> Unit) { onSelectMessage = listener }
    fun setEditMsgListener(listener: () -> Unit) { onEditMessages = listener }
    fun setWriteMsgListener(listener: () -> Unit) { onWriteMessage = listener }
    fun setSendBusinessCardListener(listener: () -> Unit) { onSendBusinessCard = listener }

    fun setMessage(items: List<SmsListItem>) {
        // Each call is a full rebuild, and an empty list leaves the view with no rows.
        removeAllViews()
        items.forEach { addView(createRow(it)) }
    }

    private fun createRow(item: SmsListItem): View = when (item) {
        is SmsListItem.Send -> {
            val row = ListItemMessagesBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.list_item_messages, this, false)
            )
            row.messageText.text = item.title
            // The message's title is the text handed on for sending.
            row.root.setOnClickListener { onSelectMessage(item.title) }
            row.moreMenuButton.setOnClickListener { onEditMessages() }
            row.root
        }
        SmsListItem.BusinessCardItem -> actionRow(R.string.messages_send_business_card) { onSendBusinessCard() }
        SmsListItem.AddMessageItem -> actionRow(R.string.messages_write_message) { onWriteMessage() }
        SmsListItem.SpacerItem -> Space(context).apply {
            // 16dp converted to pixels, for example 32 px at density 2.0 and 24 px at density 1.5.
            minimumHeight = (resources.displayMetrics.density * 16).toInt()
        }
    }

    private fun actionRow(text: Int, onClick: () -> Unit) = TextView(context).apply {
        setText(text)
        setOnClickListener { onClick() }
    }
}
