package app.rendatec

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One SMS that the app sends: the receiver that it goes to and the uuid under which its delivery
 * status is reported; either may be unknown.
 */
@Parcelize
data class SmsMessage(
    val receiver: MessageReceiver?,
    val uuid: String?
) : Parcelable
