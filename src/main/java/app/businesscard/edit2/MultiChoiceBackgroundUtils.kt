/*
 * Styles one spinner drop-down row. bindItemView sets text colour, weight and a check icon from
 * the selection state. It then calls createBackground, which picks layered drawables by the row's
 * place in the list. All drawable and colour ids come from MultiChoiceShapeBackgroundParams, so
 * callers can swap colours and shapes while keeping the same placement rules.
 */
package app.businesscard.edit2

import ai.sync.call.R
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account2.isRtl

fun createBackground(
    context: Context,
    position: Int,
    count: Int,
    isSelected: Boolean,
    backgroundParams: MultiChoiceShapeBackgroundParams
): LayerDrawable {
    // With count 4, position 0 takes the rounded-top drawables, position 3 the rounded-bottom
    // ones, and positions 1–2 the plain colours. With count 1 the single row counts as first and
    // gets the rounded top.
    val isFirst = position == 0
    val isLast = position == (count - 1)
    val outValue = TypedValue()
    // Resolves the theme's selectableItemBackground, which is stacked above the shape in every
    // layer set so touch feedback stays visible.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    val colorSelected = ContextCompat.getDrawable(context, backgroundParams.selectedColorResId)!!
    val selectableItemBackground = ContextCompat.getDrawable(context, outValue.resourceId)!!
    val colorNotSelected =
        ContextCompat.getDrawable(context, backgroundParams.notSelectedColorResId)!!

    // First item gets rounded top corners, last item rounded bottom corners
    val background = if (isFirst || isLast) {
        when {
            isFirst -> {
                val bg1 =
                    ContextCompat.getDrawable(context, backgroundParams.roundedTopResId)!!
                val bg2 =
                    ContextCompat.getDrawable(context, backgroundParams.roundedTopSelectedResId)!!
                arrayOf(bg2, selectableItemBackground) to arrayOf(
                    bg1, selectableItemBackground
                )
            }
            else -> {
                val bg1 =
                    ContextCompat.getDrawable(context, backgroundParams.roundedBottomResId)!!
                val bg2 = ContextCompat.getDrawable(
                    context,
                    backgroundParams.roundedBottomSelectedResId
                )!!
                arrayOf(bg2, selectableItemBackground) to arrayOf(
                    bg1, selectableItemBackground
                )
            }
        }
    } else {
        arrayOf(colorSelected, selectableItemBackground) to arrayOf(
            colorNotSelected,
            selectableItemBackground
        )
    }
    // Each pair holds the selected layers first and the unselected layers second.
    val layers = if (isSelected) background.first else background.second

    return LayerDrawable(layers)
}

fun bindItemView(
    context: Context,
    position: Int,
    view: View,
    parent: ViewGroup,
    isSelected: Boolean,
    count: Int,
    iconResId: Int = R.drawable.ic_check_blue,
    backgroundParams: MultiChoiceShapeBackgroundParams =
        MultiChoiceShapeBackgroundParams()
) {
    val textView: TextView = view.findViewById(R.id.text)
    val color = ContextCompat.getColor(
        context,
        if (isSelected) R.color.business_card_spinner_text_selected_color
        else R.color.business_card_spinner_text_color
    )

    textView.setTypeface(
        textView.typeface,
        if (isSelected) Typeface.BOLD else Typeface.NORMAL
    )
    textView.setTextColor(color)
    // Padding is 5 dp converted to pixels and rounded. At density 2.0, 5 × 2 + 0.5 = 10.5, which
    // becomes 10.
    val padding = if (isSelected) {
        val scale = parent.resources.displayMetrics.density
        val padding = (5 * scale + 0.5f).toInt()

        // The check icon goes on the end side of the text
        if (!context.isRtl()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                iconResId,
                0
            )
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                iconResId,
                0,
                0,
                0
            )
        }
        padding
    } else {
        // Unselected rows clear the icon and padding, so a reused row view does not keep an
        // earlier check mark.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        0
    }
    textView.compoundDrawablePadding = padding

    // A new LayerDrawable replaces the row background on every bind, matching the current position
    // and selection.
    val background = createBackground(context, position, count, isSelected, backgroundParams)
    view.background = background
}
