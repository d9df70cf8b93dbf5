/*
 * Holds the website and social network rows of the card editor and moves them across Parcel
 * boundaries. The constructor copies incoming lists into mutable ones, and the editor changes
 * those in place. writeToParcel and the Creator write and read a size-prefixed run of items for
 * each list.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.feature.edit.EditItem
import android.os.Parcel
import android.os.Parcelable

/**
 * The lists are edited in place by the card editor. Equality and hashing compare list contents.
 */
class LinksViewState(
    websites: List<EditItem.PersonUrl> = ArrayList(),
    socialNetworks: List<EditItem.SocialNetwork> = ArrayList(),
) : Parcelable {

    /**
     * toMutableList makes a new list, so later edits do not touch the list the caller passed in.
     */
    val websites: MutableList<EditItem.PersonUrl> = websites.toMutableList()

    val socialNetworks: MutableList<EditItem.SocialNetwork> = socialNetworks.toMutableList()

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinksViewState) return false
        if (websites != other.websites) return false
        if (socialNetworks != other.socialNetworks) return false
        return true
    }

    /**
     * True if any row in either list has a non-blank value. Empty lists, or rows holding only
     * blank or null values, give false.
     */
    fun hasAnyLink(): Boolean =
        websites.any { !it.value.isNullOrBlank() } || socialNetworks.any { !it.value.isNullOrBlank() }

    /**
     * The hash is computed from current contents, so it changes whenever the editor mutates a
     * list.
     */
    override fun hashCode(): Int {
        var result = websites.hashCode()
        result = 31 * result + socialNetworks.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinksViewState(websites=$websites, socialNetworks=$socialNetworks)"
    }

    /**
     * The layout is the website count, each website, the social network count, then each social
     * network; the Creator reads in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(websites.size)
        for (it in websites) {
            it.writeToParcel(out, flags)
        }
        out.writeInt(socialNetworks.size)
        for (it in socialNetworks) {
            it.writeToParcel(out, flags)
        }
    }

    class LinksViewStateCreator : Parcelable.Creator<LinksViewState> {
        override fun createFromParcel(`in`: Parcel): LinksViewState {
            return LinksViewState(
                websites = run {
                    val size = `in`.readInt()
                    val list = ArrayList<EditItem.PersonUrl>(size)
                    for (i in 0 until size) {
                        // Each item is read with its own CREATOR, matching the writeToParcel call
                        // that wrote it.
                        list.add(EditItem.PersonUrl.CREATOR.createFromParcel(`in`))
                    }
                    list
                },
                socialNetworks = run {
                    val size = `in`.readInt()
                    val list = ArrayList<EditItem.SocialNetwork>(size)
                    for (i in 0 until size) {
                        list.add(EditItem.SocialNetwork.CREATOR.createFromParcel(`in`))
                    }
                    list
                },
            )
        }

        override fun newArray(size: Int): Array<LinksViewState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinksViewState> = LinksViewStateCreator()
    }
}
