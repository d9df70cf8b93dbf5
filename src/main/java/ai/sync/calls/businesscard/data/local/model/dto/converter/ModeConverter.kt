/*
 * Converts Mode to and from text for a Room column, so the two string pairs in both methods must
 * stay identical.
 */
package ai.sync.calls.businesscard.data.local.model.dto.converter

import ai.sync.calls.businesscard.data.Mode
import androidx.room.TypeConverter

class ModeConverter {

    @TypeConverter
    fun parseMode(value: String): Mode {
        // Any other stored text, including a different casing, throws instead of falling back to a
        // default.
        return when (value) {
            "preview" -> Mode.PREVIEW
            "publish" -> Mode.PUBLISH
            else -> throw IllegalStateException()
        }
    }

    @TypeConverter
    fun formatMode(mode: Mode): String {
        return when (mode) {
            Mode.PREVIEW -> "preview"
            Mode.PUBLISH -> "publish"
        }
    }

}
