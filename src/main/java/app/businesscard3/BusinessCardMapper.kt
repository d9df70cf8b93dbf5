/*
 * Converts business cards between the stored BusinessCardDTO and the BusinessCard model in both
 * directions. Both directions trim text fields and turn blank strings into null, and most lists
 * that end up empty become null. Opening hours are stored as a list of per-day slot entries but
 * modelled as a map from day to times. The two private helpers convert between these forms.
 */
package app.businesscard3

import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardDTO
import ai.sync.calls.businesscard.data.local.model.dto.SocialNetworkTypeDTO
import android.net.Uri
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import app.businesscard2.SocialNetwork
import app.schedule.model.OpeningHours
import app.util.nullIfBlank
import businesscard.dto.OpeningHoursSlotDTO
import businesscard.dto.OpeningHoursTimeSlotDTO
import businesscard.dto.PhoneDTO
import businesscard.dto.SocialNetworkDTO
import app.location.Address
import viewutil.nullIfEmpty

object BusinessCardMapper {

    /**
     * Entries for the same day are merged. Two Monday entries with one time range each give Monday
     * two OpeningHours, in input order.
     */
    private fun groupByDay(openingHours: List<OpeningHoursSlotDTO>): Map<DayOfWeek, List<OpeningHours>> {
        return openingHours.groupBy { it.day }
            .map { (day, slots) ->
                day to slots.map { it.times }.flatten()
                    .map { OpeningHours(it.startHour, it.startMinute, it.endHour, it.endMinute) }
            }
            .toMap()
    }

    /**
     * Writes one entry per day, so stored hours that repeat a day come back with that day only
     * once after toModel and then toDto.
     */
    private fun toOpeningHoursList(openingHours: Map<DayOfWeek, List<OpeningHours>>): List<OpeningHoursSlotDTO> {
        return openingHours.map { (day, times) ->
            val timeSlots = times.map { OpeningHoursTimeSlotDTO(it.startHour, it.startMinute, it.endHour, it.endMinute) }
            OpeningHoursSlotDTO(day, timeSlots)
        }
    }

    /**
     * Blank logo or background strings become null rather than parsed Uris. A null full name
     * becomes an empty string, which the blank check in toDto turns back into null. Blank website
     * entries are dropped, but an empty website list stays empty rather than becoming null, unlike
     * phones and social networks. An empty stored opening-hours list becomes null before grouping.
     */
    fun toModel(card: BusinessCardDTO): BusinessCard {
        return BusinessCard(
            uuid = card.uuid,
            workspaceId = card.workspaceId,
            token = card.token,
            mode = card.mode,
            logoUri = card.logoUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) },
            backgroundUri = card.backgroundUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) },
            fullName = card.fullName.orEmpty(),
            businessName = card.businessName?.trim().nullIfBlank(),
            jobTitle = card.jobTitle?.trim().nullIfBlank(),
            businessDescription = card.businessDescription?.trim().nullIfBlank(),
            email = card.email,
            address = card.address?.let { Address(it) },
            phones = card
                .phones
                ?.map { Phone(it.type, it.number) }
                .nullIfEmpty(),
            smsMessage = card.smsMessage?.trim().nullIfBlank(),
            websites = card
                .websites
                ?.mapNotNull { it.trim().nullIfBlank() },
            socialNetworks = card.socialNetworks
                ?.map { SocialNetwork(it.url, it.type.name) }
                .nullIfEmpty(),
            openingHours = card
                .openingHours
                ?.nullIfEmpty()
                ?.let { groupByDay(it) },
            language = card.language?.trim().nullIfBlank(),
            slug = card.slug,
            themeColor = card.themeColor,
            createdAt = card.createdAt,
            updatedAt = card.updatedAt,
            isShowWhatsApp = card.showWhatsApp
        )
    }

    /**
     * Email and address are trimmed here, while toModel passes email through unchanged. Opening
     * hours go through toOpeningHoursList, and an empty result is stored as null.
     */
    fun toDto(card: BusinessCard): BusinessCardDTO {
        return BusinessCardDTO(
            uuid = card.uuid,
            workspaceId = card.workspaceId,
            mode = card.mode,
            slug = card.slug,
            token = card.token,
            fullName = card.fullName?.trim().nullIfBlank(),
            businessName = card.businessName?.trim().nullIfBlank(),
            businessDescription = card.businessDescription?.trim().nullIfBlank(),
            jobTitle = card.jobTitle?.trim().nullIfBlank(),
            logoUri = card.logoUri?.toString(),
            backgroundUri = card.backgroundUri?.toString(),
            address = card.address?.value?.trim().nullIfBlank(),
            email = card.email?.trim().nullIfBlank(),
            websites = card
                .websites?.mapNotNull { it.trim().nullIfBlank() },
            smsMessage = card.smsMessage?.trim().nullIfBlank(),
            language = card.language,
            themeColor = card.themeColor,
            phones = card.phones?.map { PhoneDTO(it.number, it.type) }.nullIfEmpty(),
            openingHours = card.openingHours?.let { toOpeningHoursList(it) }.nullIfEmpty(),
            socialNetworks = card.socialNetworks
                ?.map {
                    // The type is rebuilt from the enum name that toModel stored as a string.
                    SocialNetworkDTO(
                        type = SocialNetworkTypeDTO.fromName(it.type),
                        url = it.url
                    )
                }
                .nullIfEmpty(),
            products = null,
            createdAt = card.createdAt,
            updatedAt = card.updatedAt,
            showWhatsApp = card.isShowWhatsApp
        )
    }
}
