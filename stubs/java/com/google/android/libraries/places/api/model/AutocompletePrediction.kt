// Stand-in for the Places SDK's search result (com.google.android.libraries.places.api.model).
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

class AutocompletePrediction(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
) {
    /** The place's name; [style], if any, covers the whole text. */
    fun getPrimaryText(style: CharacterStyle?): SpannableString = styled(primaryText, style)

    /** The rest of the place's address; [style], if any, covers the whole text. */
    fun getSecondaryText(style: CharacterStyle?): SpannableString = styled(secondaryText, style)

    private fun styled(text: String, style: CharacterStyle?) = SpannableString(text).apply {
        if (style != null) setSpan(CharacterStyle.wrap(style), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun toString() = "AutocompletePrediction(placeId=$placeId, primaryText=$primaryText, secondaryText=$secondaryText)"
}
