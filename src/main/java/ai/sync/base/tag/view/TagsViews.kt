/*
 * Two tag chip containers, one a wrapping flexbox and one a single-row linear layout, offer the
 * same TagViewContainer properties and setters and hand their listeners and rendering to a
 * TagsState of their own. Callers set the listeners and chip layouts, then call setTags. TagsState
 * makes its TagViewBuilder from the context and the container on the first render. The container's
 * onSelected, onUnselected and onAction properties read back whichever listener its TagsState
 * holds at that moment.
 */
package ai.sync.base.tag.view

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.tags.TagItem
import app.tagview.TagViewBuilder
import app.tagview.TagViewContainer
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/**
 * Tags shown as chips that wrap onto further lines; selecting, unselecting and the action chip are
 * reported through the listeners.
 */
open class TagsViewFlex @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr), TagViewContainer {

    /**
     * Set in init so that chips which do not fit on a line start a new line instead of running
     * past the edge.
     */
    init {
        flexWrap = FlexWrap.WRAP
    }

    /**
     * Made while the properties declared below are still unset; TagsState builds its
     * TagViewBuilder lazily, so the builder is not created before the first setTags.
     */
    private val tags = TagsState(context, this)

    override val containerView: ViewGroup get() = this
    /**
     * These are getters, not copies: each read returns the listener TagsState holds now, so a
     * later setOnSelected is seen here.
     */
    override val onSelected: (TagItem) -> Unit get() = tags.onSelected
    override val onUnselected: (TagItem) -> Unit get() = tags.onUnselected
    override val onAction: (TagItem) -> Unit get() = tags.onAction
    override var selectItemLayout = R.layout.list_item_tag_after_call_selected
    override var unSelectItemLayout = R.layout.textview_tag
    override var actionItemLayout = R.layout.list_item_tag_after_call_action
    /**
     * 14dp converted to pixels, e.g. 28f at density 2.0.
     */
    override var tagRadius = resources.displayMetrics.density * 14

    /**
     * Only toggles clickability; the listeners stay in place.
     */
    fun setSelectable(selectable: Boolean) { isClickable = selectable }
    fun setOnSelected(listener: (TagItem) -> Unit) { tags.onSelected = listener }
    fun setOnUnselected(listener: (TagItem) -> Unit) { tags.onUnselected = listener }
    fun setOnAction(listener: (TagItem) -> Unit) { tags.onAction = listener }
    fun setTags(items: List<TagItem>) = tags.render(items)
}

/**
 * Tags shown as chips in one row.
 */
open class TagsViewLinear @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TagViewContainer {

    /**
     * Same shared state as the flex view; with no wrapping set, the chips stay in one row.
     */
    private val tags = TagsState(context, this)

    override val containerView: ViewGroup get() = this
    override val onSelected: (TagItem) -> Unit get() = tags.onSelected
    override val onUnselected: (TagItem) -> Unit get() = tags.onUnselected
    override val onAction: (TagItem) -> Unit get() = tags.onAction
    override var selectItemLayout = R.layout.list_item_tag_after_call_selected
    override var unSelectItemLayout = R.layout.textview_tag
    override var actionItemLayout = R.layout.list_item_tag_after_call_action
    override var tagRadius = resources.displayMetrics.density * 14

    fun setSelectable(selectable: Boolean) { isClickable = selectable }
    fun setOnSelected(listener: (TagItem) -> Unit) { tags.onSelected = listener }
    fun setOnUnselected(listener: (TagItem) -> Unit) { tags.onUnselected = listener }
    fun setOnAction(listener: (TagItem) -> Unit) { tags.onAction = listener }
    fun setTags(items: List<TagItem>) = tags.render(items)
}

/**
 * The listeners of a tags view, and the rendering of its chips through [TagViewBuilder].
 */
internal class TagsState(context: Context, container: TagViewContainer) {
    /**
     * No-op defaults, so an event that comes before any listener is set is dropped.
     */
    var onSelected: (TagItem) -> Unit = {}
    var onUnselected: (TagItem) -> Unit = {}
    var onAction: (TagItem) -> Unit = {}
    private val builder: TagViewBuilder by lazy { TagViewBuilder(context, container) }

    fun render(items: List<TagItem>) = builder.renderTags(items)
}
