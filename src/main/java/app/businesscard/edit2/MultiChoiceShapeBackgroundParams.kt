/*
 * Holds the colour and shape resource ids that createBackground uses for selected and unselected
 * rows, with defaults so callers can override only some of them.
 */
package app.businesscard.edit2

import ai.sync.call.R

data class MultiChoiceShapeBackgroundParams(
    val selectedColorResId: Int = R.color.business_card_spinner_bg,
    val notSelectedColorResId: Int = R.color.card_bg,
    val roundedTopResId: Int = R.drawable.bg_business_card_rounded_top,
    val roundedTopSelectedResId: Int = R.drawable.bg_business_card_rounded_top_selected,
    val roundedBottomResId: Int = R.drawable.bg_business_card_rounded_bottom,
    val roundedBottomSelectedResId: Int = R.drawable.bg_business_card_rounded_bottom_selected
)
