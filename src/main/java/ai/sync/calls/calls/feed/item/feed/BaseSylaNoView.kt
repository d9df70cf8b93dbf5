/*
 * Builds the feed card's view tree in code: a fixed-size avatar on the left, a vertical details
 * column that takes the remaining width, then the call and menu buttons. Each setter fills one
 * child and shows or hides it, so an empty value collapses its line instead of leaving a gap. Most
 * of the text setters do this through showText; setTitle only sets text and colour. The menu and
 * call views are public so that the owner can attach click handlers. The setters need no
 * particular order and can be called again to refill the card.
 */
package ai.sync.calls.calls.feed.item.feed

import ai.sync.base.tag.view.TagsViewLinear
import ai.sync.base.ui.custom_views.contact.CallerImageView
import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.lanvorix.CallType
import app.link.Link
import app.notes.model.Note
import app.tags.TagItem
import app.task.model.Task
import app.tasks.list.TaskInfoPanel

/**
 * A call of the feed as a card: the caller's avatar, name, job title, time and kind of call, its
 * tags, notes, spam reports and task, with a menu button and a call button.
 */
open class BaseSylaNoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatar = CallerImageView(context)
    private val titleText = TextView(context)
    /**
     * The video label is fixed text, so setVideoIconVisible only toggles it and never changes its
     * wording.
     */
    private val videoIcon = TextView(context).apply { setText(R.string.feed_video_call) }
    private val jobTitleText = TextView(context)
    private val typeIcon = ImageView(context)
    private val timeText = TextView(context)
    private val tagsView = TagsViewLinear(context)
    private val notesText = TextView(context)
    private val spamCountText = TextView(context)
    private val taskText = TextView(context)

    val menu = ImageView(context).apply { setImageResource(R.drawable.ic_more_icon) }
    val call: ImageView? = ImageView(context).apply {
        setImageResource(R.drawable.ic_phone_small)
        contentDescription = context.getString(R.string.feed_call)
    }

    init {
        orientation = HORIZONTAL
        // 40 density-independent pixels converted to pixels; toInt truncates, so a density of 1.5
        // gives 60 px and 2.0 gives 80 px, for both width and height.
        val size = (resources.displayMetrics.density * 40).toInt()
        addView(avatar, LayoutParams(size, size))
        val titleRow = row(titleText, videoIcon)
        val timeRow = row(typeIcon, timeText)
        val details = LinearLayout(context).apply { orientation = VERTICAL }
        listOf(titleRow, jobTitleText, timeRow, tagsView, notesText, spamCountText, taskText).forEach(details::addView)
        // Zero width with weight 1 lets the details column take whatever width the avatar, call
        // and menu views leave, so long text wraps rather than pushing the buttons off the card.
        addView(details, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(call)
        addView(menu)
    }

    /**
     * Lays the children out side by side, centred vertically, in argument order; the title row and
     * the time row are both built this way.
     */
    private fun row(vararg children: android.view.View) = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        children.forEach(::addView)
    }

    fun setAvatar(link: Link) = avatar.setAvatar(link)

    fun setVideoIconVisible(visible: Boolean) {
        videoIcon.visibility = if (visible) VISIBLE else GONE
    }

    fun setTitle(title: CharSequence, colorRes: Int) {
        titleText.text = title
        titleText.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setJobTitle(jobTitle: String) = showText(jobTitleText, jobTitle)

    fun setTime(time: CharSequence?) = showText(timeText, time)

    fun setType(type: CallType) {
        val icon = when (type) {
            CallType.INCOMING, CallType.ANSWERED_EXTERNALLY -> R.drawable.ic_incoming_call
            CallType.OUTGOING -> R.drawable.ic_outgoing_call
            CallType.MISSED, CallType.REJECTED, CallType.BLOCKED, CallType.VOICEMAIL -> R.drawable.ic_missed_call
            // NONE maps to resource 0, which clears the image; the line below then hides the icon
            // so the time row has no empty slot. Because the when is used as a value with no else
            // branch, a new CallType constant will not compile until it is mapped here.
            CallType.NONE -> 0
        }
        typeIcon.setImageResource(icon)
        typeIcon.visibility = if (icon == 0) GONE else VISIBLE
    }

    fun setTags(tags: List<TagItem>) {
        tagsView.setTags(tags)
        tagsView.visibility = if (tags.isEmpty()) GONE else VISIBLE
    }

    /**
     * Notes are joined one per line; an empty list gives an empty string, which showText hides.
     */
    fun setNotes(notes: List<Note>) = showText(notesText, notes.joinToString("\n") { it.content })

    /**
     * A count of zero or less passes null, so the line is hidden; a count of 3 formats
     * feed_spam_count with 3.
     */
    fun setSpamCount(count: Int) =
        showText(spamCountText, if (count > 0) context.getString(R.string.feed_spam_count, count) else null)

    /**
     * Without a task the line is hidden. With one, its title and the panel's date text are joined
     * by " · " and a null part is dropped, so a task with no panel shows its title alone.
     */
    fun setTask(task: Task?, panel: TaskInfoPanel?) =
        showText(taskText, task?.let { listOfNotNull(it.title, panel?.dateText).joinToString(" · ") })

    /**
     * The text is still assigned when it is null or empty, so an older value is cleared. GONE
     * rather than INVISIBLE, so a hidden line takes no space in the column.
     */
    private fun showText(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
