/*
 * Builds display items for callers; every call returns a new CallerInfoDisplayItem.
 */
package app.contacts.relations

import android.content.Context
import callerinfo.CallerInfo

object CallerDisplayItemFactory {
    fun create(callerInfo: CallerInfo, context: Context): CallerDisplayItem {
        return CallerInfoDisplayItem(callerInfo, context)
    }
}
