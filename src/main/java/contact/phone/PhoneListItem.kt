/*
 * Parcelable phone entry holding its type, the raw number and a normalized form.
 */
package contact.phone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import contacttype.ContactPhoneType as PhoneType

@Parcelize
data class PhoneListItem(
    val type: PhoneType,
    val phone: String,
    val normalizedPhoneNumber: String,
    val isAddressBookNumber: Boolean = false,
) : Parcelable
