/*
 * Gson model for one opening time range, stored as separate start and end hour and minute fields;
 * no range check happens here.
 */
package businesscard.dto

import com.google.gson.annotations.SerializedName

data class OpeningHoursTimeSlotDTO(
    @SerializedName("start_hour")
    val startHour: Int,
    @SerializedName("start_minute")
    val startMinute: Int,
    @SerializedName("end_hour")
    val endHour: Int,
    @SerializedName("end_minute")
    val endMinute: Int
)
