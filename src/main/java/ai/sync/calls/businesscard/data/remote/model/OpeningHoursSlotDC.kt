/*
 * Pairs one day with its list of opening time ranges, so a single day may hold several ranges.
 */
package ai.sync.calls.businesscard.data.remote.model

import ai.sync.calls.businesscard.data.DayOfWeek
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpeningHoursSlotDC(
    @SerializedName("day") val day: DayOfWeek,
    @SerializedName("times") val times: List<OpeningHoursTimeSlotDC>
)
