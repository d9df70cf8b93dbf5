/*
 * Holds a board entry as Gson maps it; every field has a default, so Kotlin also emits a
 * no-argument constructor, and itemType stays private.
 */
package app.workspace

import app.sync4.BoardEntry
import com.google.gson.annotations.SerializedName

data class TagBoardItemsDC(
		@SerializedName("uuid")
		override var uuid: String = "",
		@SerializedName("next_uuid")
		private var nextUuid: String? = null,
		@SerializedName("item_type")
		private var itemType: String = "",
		@SerializedName("item_uuid")
		var itemUuid: String = "",
		@SerializedName("tag_uuid")
		var tagUuid: String = "",
		@SerializedName("created_at")
		override var createdAt: Long = 0L,
		@SerializedName("updated_at")
		override var updatedAt: Long = 0L
) : BoardEntry {

	/**
	 * Exposes the private nextUuid, not uuid.
	 */
	override val entityId: String?
		get() = nextUuid
}
