/*
 * Sync reply with call records, callers keyed by string, and contacts; each part is null when
 * absent.
 */
package app.calls.sync2

import app.contacts.remote.ContactDC
import app.di.caller.CallerInfo
import com.google.gson.annotations.SerializedName

data class SyncCallDC(
    @SerializedName("feed")
    val feed: List<CallInfoDC>?,
    @SerializedName("callers")
    val callers: Map<String, CallerInfo>?,
    @SerializedName("contacts")
    val contacts: List<ContactDC>?
)
