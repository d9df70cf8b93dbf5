/*
 * Stores one opening range as four separate integers, so a range from 9:00 to 17:30 arrives as 9,
 * 0, 17, 30.
 */
package ai.sync.calls.businesscard.data.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpeningHoursTimeSlotDC(
    @SerializedName("start_hour") val startHour: Int,
    @SerializedName("start_minute") val startMinute: Int,
    @SerializedName("end_hour") val endHour: Int,
    @SerializedName("end_minute") val endMinute: Int,
)
