/*
 * Holds a board column as Gson maps it; every field has a default, so Kotlin also emits a
 * no-argument constructor.
 */
package app.workspace

import app.sync4.BoardEntry
import com.google.gson.annotations.SerializedName

data class TagBoardColumnDC(
		@SerializedName("uuid")
		override var uuid: String = "",
		@SerializedName("next_uuid")
		private var nextUuid: String? = null,
		@SerializedName("title")
		var title: String = "",
		@SerializedName("color")
		var color: String = "",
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
