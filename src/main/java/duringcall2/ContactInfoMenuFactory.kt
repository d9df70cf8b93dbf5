/*
 * Pairs a new ContactInfoMenu with a fresh DuringCallContentView for one context.
 */
package duringcall2

import android.content.Context

object ContactInfoMenuFactory {
    fun createMenu(context: Context): ContactInfoMenu {

        return ContactInfoMenu(context, DuringCallContentView(context))
    }
}
