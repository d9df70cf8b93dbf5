/*
 * Parcelable value holding an assigned email, title and show flag.
 */
package app.mitania

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemAssignedTo(val assignedEmail: String, val assignedTitle: String, val show: Boolean) : Parcelable
