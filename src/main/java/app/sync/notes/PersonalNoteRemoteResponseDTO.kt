/*
 * Gson wrapper for a personal note create result: a status code, a private message and the
 * returned note, all nullable.
 */
package app.sync.notes

import com.google.gson.annotations.SerializedName

data class PersonalNoteRemoteResponseDTO(
    @SerializedName("status")
    var status: Int? = null,

    @SerializedName("message")
    private var message: String? = null,

    @SerializedName("result")
    var result: PersonalNoteDC? = null
) {
    override fun toString(): String {
        return "PersonalNoteRemoteResponseDTO(status=$status, message=$message, noteRemoteD\u0421=$result)"
    }
}
