/*
 * Room row for a phone number chosen for a contact. The primary key pairs contact_uuid with
 * phone_number, so a contact may have several rows, one per distinct number.
 */
package ai.sync.calls.dialer.feature.phonechooser.data

import ai.sync.calls.common.data.contacts.local.ContactDTO
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
  tableName = "selected_phone",
  foreignKeys = [
    ForeignKey(entity = ContactDTO::class, parentColumns = arrayOf("uuid"), childColumns = arrayOf("contact_uuid"),
        onDelete = 5, onUpdate = 5)
  ],
  primaryKeys = arrayOf("contact_uuid", "phone_number")
)
public class SelectedPhoneDTO(
  @ColumnInfo(name = "contact_uuid") private var contactUuid: String,
  @ColumnInfo(name = "phone_number") private val phoneNumber: String
) {
  public fun getContactUuid(): String = contactUuid

  public fun getPhoneNumber(): String = phoneNumber
}
