/*
 * Helpers that build a card's link, check whether a card has the fields needed to publish, and
 * compose share or SMS text that ends with that link.
 */
package app.businesscard2

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.businesscard.data.Mode
import android.content.Context
import app.account2.appendShareLink

internal fun BusinessCard.getCardUrl(): String {
    return buildCardUrl(this)
}

/**
 * The when covers every Mode: preview links end in the card's token and published links in its
 * slug.
 */
internal fun buildCardUrl(card: BusinessCard): String {
    return when (card.mode) {
        Mode.PREVIEW -> "https://cards.example/bc/${card.token}"
        Mode.PUBLISH -> "https://cards.example/bc/${card.slug}"
    }
}

internal fun BusinessCard.getCardWebUrl(): String {
    return buildCardWebUrl(this)
}

/**
 * Appends two fixed query flags to the link from buildCardUrl.
 */
internal fun buildCardWebUrl(card: BusinessCard): String {
    return "${buildCardUrl(card)}?isLanguageSelectionHidden=true&webview=true"
}

fun BusinessCard.isReadyForPublish(): Boolean {
    return isCardComplete(this)
}

/**
 * All six checks must pass. A null phones list fails, and so does a list whose numbers are all
 * blank. fullName and businessName only need to be non-null, so empty strings pass.
 */
internal fun isCardComplete(card: BusinessCard) =
        !card.workspaceId.isBlank()
                && !card.slug.isBlank()
                && card.fullName != null
                && card.businessName != null
                && card.phones?.any { it.number.isNotBlank() } == true
                && !card.email.isNullOrBlank()


/**
 * appendShareLink receives the SMS text together with hasSubscription.
 */
fun buildShareMessage(context: Context, card: BusinessCard, message: String, hasSubscription: Boolean): String {
    return appendShareLink(context, buildSmsMessage(context, message, card), hasSubscription)
}

/**
 * A blank message, for example "  ", falls back to the default string resource, and the card link
 * always follows on a new line.
 */
fun buildSmsMessage(context: Context, message: String, card: BusinessCard) =
        (message.ifBlank { null }
                ?: StringResources.getString(context, R.string.business_card_sms_message_default)) +
                "\n${card.getCardUrl()}"
