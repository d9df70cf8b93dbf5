/*
 * Builds the combined name, phone and first-email text that the comparator tests first.
 */
package ai.sync.calls.search.base.domain

import app.calls.util.CallFormatter
import app.search3.SearchContactItem

object SearchTextUtils {
    fun buildSearchText(item: SearchContactItem): String {
        return CallFormatter.buildSearchText(
            item.name,
            item.contactName,
            item.suggestName,
            item.formattedPhone,
            item.emails?.firstOrNull() ?: ""
        )
    }
}
