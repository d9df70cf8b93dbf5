/*
 * Parcelable contact passed to the chooser with its name and phone list.
 */
package contact.phone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactInfo(
    val uuid: String,
    val name: String,
    val phones: List<PhoneListItem>,
    val lastCallSimSubscriptionId: Int? = null
) : Parcelable
