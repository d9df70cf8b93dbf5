package app.tags

import android.os.Parcelable

/**
 * A tag: its title and colour, and its uuid once saved; handed between screens in parcels.
 */
interface Tag : Parcelable {
    val title: String
    val color: String
    val uuid: String?
}
