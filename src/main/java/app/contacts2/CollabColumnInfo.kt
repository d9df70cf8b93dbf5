/*
 * Holds one board column's tag settings as a parcelable TagEntity. Only title is mutable, and data
 * class equality and hashing cover all eight fields.
 */
package app.contacts2

import android.os.Parcelable
import app.tags.SortOrder
import app.tags.TagEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollabColumnInfo(
    override val uuid: String,
    override val nextUuid: String?,
    override val color: String,
    override val autoSave: Boolean,
    override var title: String,
    override val sortType: SortOrder,
    override val createdAt: Long,
    override val updatedAt: Long
) : Parcelable, TagEntity
