/*
 * Parcelable color as an Int, with an optional name that may be null.
 */
package app.businesscard.editstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThemeColor(val color: Int, val colorName: String?) : Parcelable
