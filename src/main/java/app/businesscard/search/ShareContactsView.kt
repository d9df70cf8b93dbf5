package app.businesscard.search

import app.businesscard4.SmsShareContract

interface ShareContactsView : SmsShareContract {
    /**
     * Default is a no-op, so views override it only when needed.
     */
    fun onStart() {
        /* do nothing */
    }

    // closes share screen
    fun cancel()
}
