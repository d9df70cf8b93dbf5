package ai.sync.calls.businesscard.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The server's answer to creating or updating a business card: the card's token. */
@Keep
data class CreateBusinessCardResponse(@SerializedName("token") val token: String)

@Keep
data class IsSlugAvailableRequest(@SerializedName("slug") val slug: String)

@Keep
data class IsSlugAvailableResponse(@SerializedName("available") val available: Boolean)

/** The longest message text that the server accepts. */
@Keep
data class MessageLengthResponse(@SerializedName("length") val length: Int)
