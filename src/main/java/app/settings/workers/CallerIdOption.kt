/*
 * Fixed caller-ID choices, each pairing a stored code with a string resource; fromCode maps
 * "contact" and "unknown" back to their objects and turns any other code into AllOption.
 */
package app.settings.workers

import ai.sync.call.R
import androidx.annotation.StringRes

sealed class CallerIdOption(val code: String, @StringRes val titleRes: Int) {

    object AllOption : CallerIdOption("all", R.string.all)
    object ContactsOnlyOption : CallerIdOption("contact", R.string.contacts_only)
    object UnknownOnlyOption : CallerIdOption("unknown", R.string.unknown_only)

    companion object factory {
        fun fromCode(code: String) = when (code) {
            ContactsOnlyOption.code -> ContactsOnlyOption
            UnknownOnlyOption.code -> UnknownOnlyOption
            else -> AllOption
        }
    }
}
