package app.tags

import android.os.Parcelable
import app.boards.ColumnInfo2

/**
 * A tag: a column of the tag board, with its title and colour, handed between screens in parcels.
 */
interface Tag : ColumnInfo2, Parcelable {
    val title: String
    val color: String
}
