/*
 * Moves a call's and contact's identifiers, the tab to open and the tabs to offer through a Parcel
 * and rebuilds them in CREATOR. Parcel values carry no names, so createFromParcel must read fields
 * in exactly the order writeToParcel writes them. Tabs travel as enum constant names, so renaming
 * a CallTab constant stops parcels holding the old name from being read.
 */
package app.contactdetails

import android.os.Parcel
import android.os.Parcelable

data class CallInfoArgs(
    val callUuid: String,
    val contactUuid: String,
    val contactWorkspaceId: String?,
    val phone: String,
    val selectedTab: CallTab = CallTab.ACTIVITY,
    val availableTabs: List<CallTab> = listOf(
        CallTab.ACTIVITY, CallTab.INFO, CallTab.FULL_REPORT
    )
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callUuid)
        parcel.writeString(contactUuid)
        parcel.writeString(contactWorkspaceId)
        parcel.writeString(phone)
        parcel.writeString(selectedTab.name)

        // The list goes as a count followed by that many names; an empty list writes only 0.
        parcel.writeInt(availableTabs.size)
        for (tab in availableTabs) {
            parcel.writeString(tab.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<CallInfoArgs> {
        override fun createFromParcel(parcel: Parcel): CallInfoArgs {
            // Required fields are asserted with !!, so a null there throws on read.
            val callUuid = parcel.readString()!!
            val contactUuid = parcel.readString()!!
            val contactWorkspaceId = parcel.readString()
            val phone = parcel.readString()!!
            // valueOf throws IllegalArgumentException for a name matching no CallTab constant.
            val selectedTab = CallTab.valueOf(parcel.readString()!!)

            val availableTabsSize: Int = parcel.readInt()
            val availableTabs: MutableList<CallTab> = ArrayList(availableTabsSize)
            for (i in 0 until availableTabsSize) {
                val tab = CallTab.valueOf(parcel.readString()!!)
                availableTabs.add(tab)
            }

            return CallInfoArgs(
                callUuid,
                contactUuid,
                contactWorkspaceId,
                phone,
                selectedTab,
                availableTabs
            )
        }

        override fun newArray(size: Int): Array<CallInfoArgs?> = arrayOfNulls(size)
    }
}
