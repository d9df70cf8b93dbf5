package app.contacts.remote

import com.google.gson.annotations.SerializedName

/**
 * A page of contacts as the server returns them.
 */
data class ContactsDCResponse(
    @SerializedName("contacts") val contacts: List<ContactDC>?
)
