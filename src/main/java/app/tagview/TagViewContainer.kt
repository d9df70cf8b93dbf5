/*
 * Supplies the target ViewGroup, the three item layouts, the corner radius, clickability and the
 * tap callbacks that TagViewBuilder uses.
 */
package app.tagview

import android.view.ViewGroup
import app.tags.TagItem

interface TagViewContainer {
    val containerView: ViewGroup
    fun isClickable(): Boolean
    val onSelected: (TagItem) -> Unit
    val onUnselected: (TagItem) -> Unit
    val onAction: (TagItem) -> Unit
    val selectItemLayout: Int
    val unSelectItemLayout: Int
    val actionItemLayout: Int
    val tagRadius: Float
}
