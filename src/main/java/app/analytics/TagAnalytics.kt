/*
 * Sends tag analytics events through an EventSink for adding, changing and deleting tags; each
 * method returns early and sends nothing when there is nothing to report.
 */
package app.analytics

import analytics.EventSink
import app.tags.Tag

object TagAnalytics {
    fun trackAddTag(analyticsTracker: EventSink, index: Int, source: TagSource?) {
        // A negative index or a missing source sends no event.
        if (index < 0 || source == null) return
        // Index 0 counts as adding the first tag; any higher index, e.g. 2, is sent as an edit.
        val action = if (index == 0) "add_first_tag" else "edit_tag"
        analyticsTracker.trackEvent(action, mapOf("action" to source.label))
    }

    fun trackTagChanged(analyticsTracker: EventSink, newName: String, newColor: String, tag: Tag) {
        if ((tag.title == newName) && (tag.color == newColor)) return
        val nameChanged = tag.title != newName
        val colorChanged = tag.color != newColor
        // Both fields changed gives "name&color"; e.g. a new title with the same color gives
        // "name".
        val changedTitle =
            if (nameChanged && colorChanged) "name&color"
            else if (nameChanged) "name"
            else if (colorChanged) "color"
            else null ?: return
        analyticsTracker.trackEvent("edit_tag_list", mapOf("type" to changedTitle))
    }

    fun trackTagDeleted(analyticsTracker: EventSink, tag: Tag) {
        analyticsTracker.trackEvent("delete_tag_list")
    }

    enum class TagSource(val label: String) {
        ActionMenu("actions menu"),
        ContactDetails("contact details"),
        FromPlusButton("from plus button"),
        AfterCall("after call"),
        DuringCall("during call"),
    }
}
