/*
 * Converts business cards between the server data classes and the app's BusinessCard model.
 * toBusinessCard reads a BusinessCardResponseDC for a given workspace. It wraps the list fields
 * and the language in runCatching, so an exception there leaves an empty or null value instead of
 * failing the whole mapping. toBusinessCardDC builds the outgoing BusinessCardDC from a
 * BusinessCard and an explicit Mode. Both directions share one language table: it is read forward
 * when sending and through invertMap when receiving. The outgoing card also carries the device's
 * current UTC offset in minutes.
 */
package app.businesscard.mapper

import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.remote.model.BusinessCardDC
import ai.sync.calls.businesscard.data.remote.model.BusinessCardResponseDC
import ai.sync.calls.businesscard.data.remote.model.OpeningHoursSlotDC
import ai.sync.calls.businesscard.data.remote.model.OpeningHoursTimeSlotDC
import ai.sync.calls.businesscard.data.remote.model.PhoneDC
import android.graphics.Color
import androidx.core.net.toUri
import app.account2.invertMap
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import app.businesscard2.SocialNetwork
import ui.businesscard.toHexColor
import app.colorpicker.ColorPickerViewModel
import app.location.Address
import app.logging.Logger
import app.schedule.model.OpeningHours
import app.util.nullIfBlank
import app.util2.PhoneFormatter
import java.util.Date
import java.util.TimeZone

object BusinessCardMapper {

    /**
     * The workspaceId comes from the caller, not from the response. If their mapping throws,
     * opening hours, phones and social networks fall back to empty collections, while websites and
     * language fall back to null. Websites merge the list with the single website field and drop
     * duplicates, so a list of a and b plus a website b gives a and b.
     */
    fun toBusinessCard(
        workspaceId: String,
        card: BusinessCardResponseDC
    ) = BusinessCard(
        uuid = card.uuid,
        workspaceId = workspaceId,
        token = card.token,
        mode = Mode.from(card.mode)!!,
        logoUri = card.logo?.takeIf { it.isNotBlank() }?.toUri(),
        backgroundUri = card.bgImage?.takeIf { it.isNotBlank() }?.toUri(),
        slug = card.slug,
        fullName = card.fullName,
        businessName = card.businessName,
        jobTitle = card.jobTitle,
        businessDescription = card.businessDescription,
        address = card.address?.let { Address(it) },
        openingHours = runCatching {
            // A null opening-hours list from the server becomes an empty map, not null.
            groupOpeningHoursByDay(
                (card.openingHours ?: emptyList())
            )
        }.getOrDefault(emptyMap()),
        phones = runCatching {
            // Only type and number are copied from each server phone.
            card.phones.map { Phone(type = it.type, number = it.number) }
        }.getOrDefault(emptyList()),
        email = card.email.nullIfBlank(),
        websites = runCatching { (card.websites.orEmpty() + listOfNotNull(card.website)).distinct() }
            .getOrNull(),
        socialNetworks = runCatching {
            (card.socialProfiles ?: emptyList()).map {
                // Only url and type are kept from each profile, and a null socialProfiles list
                // maps to an empty list.
                SocialNetwork(
                    url = it.url,
                    type = it.type
                )
            }
        }.getOrDefault(emptyList()),
        smsMessage = card.smsMessage,
        language = runCatching { mapFromBackendLanguage(card.language) }
            .getOrNull(),
        themeColor = Color.parseColor(card.primaryColor),
        createdAt = card.createdAt,
        updatedAt = card.updatedAt,
        isShowWhatsApp = card.isShowWhatsApp
    )

    /**
     * The mode is passed in rather than read from the card. When themeColor is null the colour
     * falls back to ColorPickerViewModel's default, and the first three characters of the hex text
     * are then dropped and replaced by a single '#'.
     */
    fun toBusinessCardDC(
        card: BusinessCard,
        mode: Mode,
        phoneNumberHelper: PhoneFormatter
    ): BusinessCardDC = BusinessCardDC(
        mode = mode,
        logo = card.logoUri?.toString(),
        bgImage = card.backgroundUri?.toString(),
        primaryColor = (card.themeColor?.toHexColor()
            ?: ColorPickerViewModel.getDefaultColorValue().toHexColor()).substring(3)
            .let { code -> "#$code" },
        slug = card.slug,
        fullName = card.fullName.nullIfBlank(),
        jobTitle = card.jobTitle.nullIfBlank(),
        email = card.email.nullIfBlank(),
        businessDescription = card.businessDescription,
        phones = card.phones
            ?.map {
                // The raw number and its normalized form from the given PhoneFormatter are both
                // sent on every save.
                PhoneDC(
                    number = it.number,
                    type = it.type,
                    normalizedNumber = phoneNumberHelper.normalizeNumber(it.number)
                )
            },
        businessName = card.businessName.nullIfBlank(),
        address = card.address?.address.nullIfBlank(),
        openingHours = card.openingHours
            ?.entries?.map {
                // Each map entry becomes one slot. Sorting by the enum ordinal puts the list in
                // DayOfWeek declaration order, whatever order the map iterates in.
                OpeningHoursSlotDC(
                    it.key,
                    times = it.value.map { it.toTimeSlotDC() }
                )
            }
            ?.sortedBy { it.day.ordinal }
            ?.toList(),
        websites = card.websites
            ?.mapNotNull { it.nullIfBlank() },
        socialProfiles = card.socialNetworks?.map { it.url },
        smsMessage = card.smsMessage.nullIfBlank(),
        language = mapToBackendLanguage(card.language),
        accountUtcOffset = getTimezoneOffsetMinutes(),
        isShowWhatsApp = card.isShowWhatsApp
    )

    /**
     * Uses the default zone's offset at the current instant, so any daylight saving now in effect
     * is included.
     */
    private fun getTimezoneOffsetMinutes(): Int {
        // Milliseconds become minutes by integer division: 19800000 gives 330, and -18000000 gives
        // -300.
        return TimeZone.getDefault().getOffset(Date().time) / (1000 * 60)
    }

    /**
     * Merges slot entries by day, and groupBy keeps days in first-seen order. Two entries for the
     * same day holding one and two time slots give one key with three OpeningHours.
     */
    @Suppress("Ktlint")
    private fun groupOpeningHoursByDay(
        openingHours: List<OpeningHoursSlotDC>
    ): Map<DayOfWeek, List<OpeningHours>> = openingHours.groupBy {
        it.day
    }.map { (day, times) ->
        day to times.map { it.times }.flatten()
            .map { OpeningHours(it.startHour, it.startMinute, it.endHour, it.endMinute) }
    }.toMap()

    /**
     * Field-for-field copy back to the wire type, the reverse of the conversion in
     * groupOpeningHoursByDay.
     */
    private fun OpeningHours.toTimeSlotDC() = OpeningHoursTimeSlotDC(
        startHour = startHour,
        startMinute = startMinute,
        endMinute = endMinute,
        endHour = endHour
    )

    /**
     * Looks an app language tag up in the shared table, so "pt-BR" gives "pt_BR" and "iw" gives
     * "he". A tag missing from the table yields null, and each lookup is logged at debug level.
     */
    private fun mapToBackendLanguage(language: String?): String? {
        if (language == null) return null
        return getLanguageCodeMap()[language].let {
            Logger.Default.debug("LANGUAGE", "mapToBackendLanguage : $language -> $it")
            it
        }
    }

    /**
     * Looks the backend code up in the invertMap result of the same table. An unknown code gives
     * null, and toBusinessCard also turns any exception here into null.
     */
    private fun mapFromBackendLanguage(language: String?): String? {
        if (language == null) return null
        return getLanguageCodeMap().invertMap()[language].let {
            Logger.Default.debug("LANGUAGE", "mapFromBackEndLanguage : $language -> $it")
            it
        }
    }

    /**
     * Keys are app tags and values are backend codes. All twenty values are distinct, so a reverse
     * lookup is unambiguous. The map is rebuilt on every call.
     */
    @Suppress("Ktlint")
    private fun getLanguageCodeMap() = mapOf(
        "en" to "en",
        "nl-NL" to "nl",
        "hi-IN" to "hi",
        "pt-BR" to "pt_BR",
        "pt-PT" to "pt",
        "th-TH" to "th",
        "ar" to "ar",
        "fr" to "fr",
        "it" to "it",
        "ru" to "ru",
        "tr-TR" to "tr",
        "es" to "es",
        "iw" to "he",
        "ja" to "ja",
        "uk" to "uk",
        "de" to "de",
        "zh-CN" to "zh_CN",
        "zh-TW" to "zh_TW",
        "fa-IR" to "fa",
        "ko-KR" to "ko"
    )
}
