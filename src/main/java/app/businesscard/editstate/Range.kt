/*
 * Parcelable pair of integer bounds; nothing enforces that from is at most to.
 */
package app.businesscard.editstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Range(val from: Int, val to: Int) : Parcelable
