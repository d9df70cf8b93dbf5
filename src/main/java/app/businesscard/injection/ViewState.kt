/*
 * Parcelable holder for the editable description, kept across state saves.
 */
package app.businesscard.injection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewState(var description: String? = null) : Parcelable
