/*
 * Maps between a stored BusinessCard and the editor's ViewState in both directions. toEditState
 * expands a card into section states and turns its slug into a full public URL. toCard collapses
 * the state back, stripping that URL to a slug, trimming text and dropping blank rows.
 * toPreviewCard is a shortcut for toCard in preview mode with no token.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.content.Context
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import app.businesscard2.SocialNetwork
import app.colorpicker.ColorPickerViewModel
import model.SocialNetworkType
import model.resolve
import app.util.nullIfBlank
import viewutil.nullIfEmpty

/**
 * Converts a stored [BusinessCard] into the editor's [ViewState].
 * A card without a language falls back to [defLanguage].
 */
fun toEditState(context: Context, card: BusinessCard?, defLanguage: String?): ViewState? {
    // A missing card yields no state, so callers must handle null before showing the editor.
    if (card == null) return null

    // Null phone, website and social network lists all become empty mutable lists, so the editor
    // can add rows in place; the slug becomes a full URL through buildPublicUrl.
    return ViewState(
        cardSite = CardWebsiteViewState(buildPublicUrl(card.slug), true),
        businessDetails = BusinessDetailsViewState(
            fullName = card.fullName,
            businessName = card.businessName,
            jobTitle = card.jobTitle,
            businessDescription = card.businessDescription,
            address = card.address,
            openingHours = card.openingHours.toAvailabilityMap()
        ),
        contactDetails = ContactDetailsViewState(
            phones = card.phones.orEmpty().map { phone -> EditItem.Phone(phone.type, phone.number) }.toMutableList(),
            email = card.email,
            isShowWhatsApp = card.isShowWhatsApp
        ),
        logo = LogoViewState(
            logoUri = card.logoUri,
            backgroundUri = card.backgroundUri
        ),
        linksDetails = LinksViewState(
            websites = card.websites?.map { EditItem.PersonUrl(it) }?.toMutableList() ?: ArrayList(),
            socialNetworks = card.socialNetworks.orEmpty().map { network -> EditItem.SocialNetwork(network.url) }.toMutableList(),
        ),

        smsMessage = card.smsMessage,
        language = card.language ?: defLanguage,
        themeColor = toColorState(context, card.themeColor)
    )
}

/**
 * Pairs a color value with its display name.
 */
fun toColorState(context: Context, color: Int?): ThemeColor? {
    return color?.let { ThemeColor(it, ColorPickerViewModel.getColorName(context, it)) }
}

/**
 * Converts the editor's [ViewState] back into a [BusinessCard].
 * Returns null when [checkMandatoryFields] is set and the state is not complete.
 * Text fields are trimmed and blank ones are stored as null.
 */
fun ViewState.toCard(
    uuid: String,
    workspaceId: String,
    token: String? = null,
    mode: Mode = Mode.PREVIEW,
    checkMandatoryFields: Boolean = false,
    createdAt: Long,
    updatedAt: Long
): BusinessCard? {

    // With the check off, an incomplete state still converts; isComplete is consulted only when
    // checkMandatoryFields is true.
    if (checkMandatoryFields && !isComplete) return null

    // takeIf turns both a null map and an empty map into null, so a card with no hours set stores
    // null rather than an empty map.
    val openingHours = businessDetails.openingHours
        .toOpeningHoursMap()
        .takeIf { it?.isNotEmpty() == true }

    // A null site becomes an empty slug. Phones keep only rows passing isValueValid and become
    // null when none remain. Websites drop blank values but stay an empty list, while social
    // networks drop blank values and become null when empty. Address and smsMessage are passed
    // through untrimmed.
    return BusinessCard(
        uuid = uuid,
        workspaceId = workspaceId,
        mode = mode,
        logoUri = logo.logoUri,
        backgroundUri = logo.backgroundUri,
        slug = stripUrlPrefix(cardSite.site.orEmpty()),
        fullName = businessDetails.fullName?.trim().nullIfBlank(),
        businessName = businessDetails.businessName?.trim().nullIfBlank(),
        jobTitle = businessDetails.jobTitle?.trim().nullIfBlank(),
        businessDescription = businessDetails.businessDescription?.trim().nullIfBlank(),
        address = businessDetails.address,
        openingHours = openingHours,
        phones = contactDetails.phones
            .filter { it.isValueValid() }
            .map { Phone(it.type, it.value!!) }
            .nullIfEmpty(),
        email = contactDetails.email?.trim().nullIfBlank(),
        isShowWhatsApp = contactDetails.isShowWhatsApp,
        websites = linksDetails.websites.mapNotNull { it.value?.nullIfBlank() },
        socialNetworks = linksDetails.socialNetworks
            .filterNot { it.value.isNullOrBlank() }
            .map {
                val url = it.value!!
                // URLs that resolve recognises keep their type, any other URL becomes
                // SocialNetworkType.Other, and the type is stored as its name.
                val socialNetworkType = resolve(it.value!!) ?: SocialNetworkType.Other
                SocialNetwork(url, socialNetworkType.name)
            }
            .nullIfEmpty(),

        smsMessage = smsMessage,
        token = token,
        language = language,
        themeColor = themeColor?.color,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}

/**
 * Same as toCard with mode PREVIEW and no token. The result is null only when checkMandatoryFields
 * is true and the state is incomplete.
 */
fun ViewState.toPreviewCard(
    uuid: String,
    workspaceId: String,
    checkMandatoryFields: Boolean = false,
    createdAt: Long,
    updatedAt: Long
): BusinessCard? {
    return toCard(
        uuid,
        workspaceId,
        mode = Mode.PREVIEW,
        checkMandatoryFields = checkMandatoryFields,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}

/**
 * Removes the public card URL prefix, leaving the slug.
 */
fun stripUrlPrefix(site: String): String {
    // replace removes every occurrence, not just a leading one. For example, the prefix followed
    // by "jane" gives "jane", and a string without the prefix comes back unchanged.
    return site.replace("https://cards.example/bc/", "")
}

/**
 * Builds the public card URL for a slug.
 */
fun buildPublicUrl(slug: String): String {
    // Inverse of stripUrlPrefix for any slug that does not itself contain the prefix, so a card
    // keeps its slug through toEditState and then toCard.
    val prefix = "https://cards.example/bc/"
    return "$prefix$slug"
}
