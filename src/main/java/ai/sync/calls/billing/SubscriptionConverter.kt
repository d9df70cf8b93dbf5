/*
 * Room type converter that stores a Subscription as a Gson JSON string and reads it back; null
 * maps to null in both directions.
 */
package ai.sync.calls.billing

import androidx.room.TypeConverter
import app.account2.fromJsonOrDefault
import app.account2.toJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SubscriptionConverter {

    private val typeToken = object : TypeToken<Subscription>() {}
    private val gson = Gson()

    @TypeConverter
    fun jsonToSubscription(value: String?): Subscription? {
        // Non-null text goes through fromJsonOrDefault with Subscription.default as the fallback.
        return value?.let { gson.fromJsonOrDefault(value, Subscription.default, typeToken) }
    }

    @TypeConverter
    fun jsonFromSubscription(subscription: Subscription?): String? {
        return subscription?.let { gson.toJson(it, typeToken)!! }
    }
}
