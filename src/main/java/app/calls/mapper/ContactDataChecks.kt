/*
 * Decides whether a stored call row carries any caller or contact detail of its own.
 */
package app.calls.mapper

import app.calls.dao.LocalCallDto

fun LocalCallDto.hasData(): Boolean {
    return hasDataImpl()
}

/**
 * Returns true when any name, job title or thumbnail field is non-blank or the spam report count
 * is above zero, and a null count counts as no data. For example, a row with every text field
 * blank gives true with a count of 3 and false with 0 or null.
 */
private fun LocalCallDto.hasDataImpl(): Boolean {
    return !callerName.isNullOrBlank()
            || !callerSuggestName.isNullOrBlank()
            || name.isNotBlank()
            || jobTitle.isNotBlank()
            || !callerJobTitle.isNullOrBlank()
            || !callerSuggestJobTitle.isNullOrBlank()
            || thumbnail.isNotBlank()
            || !callerThumbnail.isNullOrBlank()
            || (callerSpamReportCount != null && callerSpamReportCount > 0)
}
