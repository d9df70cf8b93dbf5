/*
 * Defines what every draggable, parcelable board entry exposes: its contact, extended data,
 * normalized phone and an optional original item.
 */
package app.mitania

import android.os.Parcelable
import com.woxthebox.draglistview.CopyableDragItem
import contact2.Contact
import contact2.ContactExtendedData

interface BoardItem: CopyableDragItem, Parcelable {
    val contact: Contact?
    val contactExtendedData: ContactExtendedData?
    val normalizedPhone: String
    val original: BoardItem?
}
