/*
 * Snapshot sent to the UI; count is 0 in full-screen mode.
 */
package app.injection.contactdetails

import contact.ContactMessage

data class ListState (
        val list: List<ContactMessage>,
        val count: Int,
        val isFullScreen: Boolean,
        val seeAllVisible: Boolean
)
