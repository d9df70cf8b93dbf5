package app.rendatec

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One recipient of an SMS that the app sends (a business card, an assistant message): the number
 * as shown, the contact that it belongs to, the name shown for it and the SIM to send from.
 */
@Parcelize
data class MessageReceiver(
    val receiverPhone: String,
    val sendingContactUuid: String?,
    val receiverName: String?,
    val simSubscriptionId: Int? = null
) : Parcelable {

    val phone: String get() = receiverPhone

    val phoneNumber: String get() = receiverPhone

    val name: String? get() = receiverName
}
