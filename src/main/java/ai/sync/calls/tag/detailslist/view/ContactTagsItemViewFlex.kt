/*
 * A flex tag container that keeps TagsViewFlex behavior but shows selected tags with the
 * contact-tag selected layout and rounded corners.
 */
package ai.sync.calls.tag.detailslist.view

import ai.sync.base.tag.view.TagsViewFlex
import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import extensions.dpToPx
import app.tagview.TagViewContainer

open class ContactTagsItemViewFlex @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TagsViewFlex(context, attrs, defStyleAttr), TagViewContainer {

    override var selectItemLayout = R.layout.list_item_tag_details_contact_tag_selected
    /**
     * Corner radius is 14 dp converted to pixels for this context's screen density.
     */
    override var tagRadius = dpToPx(context, 14)

}
