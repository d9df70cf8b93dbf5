/*
 * Gson wrapper for a single length count, which defaults to 0.
 */
package app.calls.sync2

import com.google.gson.annotations.SerializedName

data class CallsLengthDTO(
    @SerializedName("length")
    var length: Int = 0
)
