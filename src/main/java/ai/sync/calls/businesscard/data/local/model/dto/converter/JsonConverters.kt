/*
 * Room type converters that turn the business card's list columns into JSON text and back, using
 * one shared Gson. Each class pairs a format method with a parse method for one element type.
 */
package ai.sync.calls.businesscard.data.local.model.dto.converter

import androidx.room.TypeConverter
import businesscard.dto.OpeningHoursSlotDTO
import businesscard.dto.PhoneDTO
import businesscard.dto.SocialNetworkDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Room converters that store a list as one JSON text column. A null list is stored as NULL.

private val gson = Gson()

/**
 * The reified TypeToken keeps the full generic type, such as List<PhoneDTO>, so Gson builds those
 * objects instead of plain maps.
 */
private inline fun <reified T> fromJson(value: String?): T? =
    value?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

class JsonStringListConverter {
    @TypeConverter
    fun formatList(list: List<String>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun parseList(value: String?): List<String>? = fromJson(value)

    fun fromList(list: List<String>?): String? = formatList(list)

    fun toList(value: String?): List<String>? = parseList(value)
}

class PhonesConverter {
    @TypeConverter
    fun formatPhones(phones: List<PhoneDTO>?): String? = phones?.let { gson.toJson(it) }

    @TypeConverter
    fun parsePhones(value: String?): List<PhoneDTO>? = fromJson(value)
}

class OpeningHoursConverter {
    @TypeConverter
    fun formatOpeningHours(slots: List<OpeningHoursSlotDTO>?): String? = slots?.let { gson.toJson(it) }

    @TypeConverter
    fun parseOpeningHours(value: String?): List<OpeningHoursSlotDTO>? = fromJson(value)
}

class SocialNetworksConverter {
    @TypeConverter
    fun formatSocialNetworks(networks: List<SocialNetworkDTO>?): String? = networks?.let { gson.toJson(it) }

    @TypeConverter
    fun parseSocialNetworks(value: String?): List<SocialNetworkDTO>? = fromJson(value)
}
