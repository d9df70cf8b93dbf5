/*
 * Sealed base for schedule slots that can be parceled or serialized.
 */
package app.schedule.model

import android.os.Parcelable
import java.io.Serializable

sealed class TimeSlot: Parcelable, Serializable
