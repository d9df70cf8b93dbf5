/*
 * Gson wrapper holding the single direct link of a note.
 */
package app.sync.notes

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("direct") val direct: Direct,
) {
}
