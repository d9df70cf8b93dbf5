package app.contacts.remote

import com.google.gson.annotations.SerializedName

/**
 * The contact card kept in a contact row's extended_data: the same lists, in the same JSON shape,
 * as the server's contact.
 */
data class ContactPayload(
    @SerializedName("phones") val phones: List<ContactDC.Phone>? = null,
    @SerializedName("emails") val emails: List<ContactDC.Email>? = null,
    @SerializedName("urls") val urls: List<ContactDC.Url>? = null,
    @SerializedName("addresses") val addresses: List<ContactDC.Address>? = null,
    @SerializedName("dates") val dates: List<ContactDC.Date>? = null,
)
