/*
 * Gson model for one day's opening hours, holding any number of time ranges for that day.
 */
package businesscard.dto

import ai.sync.calls.businesscard.data.DayOfWeek

import com.google.gson.annotations.SerializedName

data class OpeningHoursSlotDTO(
    @SerializedName("day")
    val day: DayOfWeek,
    @SerializedName("times")
    val times: List<OpeningHoursTimeSlotDTO>
)
