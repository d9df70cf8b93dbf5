/*
 * Holds a card's phone entries, email and WhatsApp toggle, and serializes them in a fixed order
 * through a Parcel.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.feature.edit.EditItem
import android.os.Parcel
import android.os.Parcelable

data class ContactDetailsViewState(
    val phones: MutableList<EditItem.Phone> = mutableListOf(),
    var email: String? = null,
    var isShowWhatsApp: Boolean = true
) : Parcelable {

    /**
     * Reads the phone count first and decodes that many phones, then the email and the toggle,
     * mirroring writeToParcel.
     */
    constructor(parcel: Parcel): this(parcel.run {
        MutableList<EditItem.Phone>(readInt()) { EditItem.Phone.CREATOR.createFromParcel(parcel) } },
        parcel.readString(), parcel.readInt() != 0)

    /**
     * A non-null email counts even when blank, and phones count only with non-blank values.
     * Turning WhatsApp off counts as content because the default is on.
     */
    fun isNotEmpty() = email != null || phones.any { !it.value.isNullOrBlank() } || !isShowWhatsApp

    companion object CREATOR : Parcelable.Creator<ContactDetailsViewState> {
        override fun createFromParcel(source: Parcel): ContactDetailsViewState = ContactDetailsViewState(source)
        override fun newArray(size: Int): Array<ContactDetailsViewState?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(phones.size)
        phones.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(email)
        dest.writeInt(if (isShowWhatsApp) 1 else 0)
    }
}
