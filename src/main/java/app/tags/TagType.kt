/*
 * Kinds of tag item, parcelled by the Parcelize plugin; only CustomAction carries data, a layout
 * id.
 */
package app.tags

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TagType : Parcelable {
    @Parcelize
    data class CustomAction(val layoutId: Int) : TagType()

    @Parcelize
    object TextType : TagType()

    @Parcelize
    object SpaceType : TagType()

    @Parcelize
    object ImageType : TagType()
}
