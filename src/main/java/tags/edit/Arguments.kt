/*
 * Screen arguments: an optional contact UUID and an optional tag analytics source.
 */
package tags.edit

import app.analytics.TagAnalytics

data class Arguments(
        val contactUuid: String?,
        val actionFrom: TagAnalytics.TagSource?
)
