package ai.sync.calls.phonebook

import app.account2.JsonConverter
import app.contacts.device.SystemContactsAccount
import com.google.gson.reflect.TypeToken

/**
 * Writes the phone book account that contacts are exported to as JSON, and reads it back; text
 * that is not such JSON reads as null.
 */
class SystemContactsAccountConverter(private val jsonConverter: JsonConverter) {

    private val type = object : TypeToken<SystemContactsAccount?>() {}

    fun toJson(account: SystemContactsAccount?): String? = jsonConverter.toJson(account, type)

    fun fromJson(json: String?): SystemContactsAccount? = jsonConverter.fromJson(json, type)
}
