/*
 * Builds the color-chooser dialog and keeps its swatch grid in step with the view model.
 * createDialog subscribes to the contract's colorsLiveData, so every list the view model publishes
 * rebuilds the grid through populateColors. Tapping a swatch only calls selectColor; the view
 * model then publishes a new list, which redraws the selection marks. Apply reads the contract's
 * selectedColor at click time and passes it to the callback, and Cancel only dismisses.
 */
package app.colorpicker

import ai.sync.call.R
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.account2.isDarkMode
import app.dialog.input.setOverlay
import app.ui.binding.ColorChooserDialogBinding
import app.ui.binding.ColorItemBinding
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import viewutil.DpConverter
import viewutil.setDebouncedClickListener
import viewutil.setVisible

class ColorPickerDialog(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val viewModel: ColorPickerContract
) : LifecycleOwner {

    /**
     * Uses the supplied lifecycle so the LiveData observer follows its host's lifecycle, not one
     * of its own.
     */
    override fun getLifecycle(): Lifecycle = lifecycle

    /**
     * Fallback callback, read when Apply is pressed, so it can still be set after the dialog is
     * built.
     */
    var onColorSelected: ((String) -> Unit)? = null

    fun createDialog(
        overlay: Boolean = false,
        @StringRes titleRes: Int = R.string.select_tag_color,
        onColorSelected: ((String) -> Unit)? = null,
    ): Dialog {
        val binding = ColorChooserDialogBinding.inflate(LayoutInflater.from(context))

        val colorsLayout = binding.colorsLayout
        val applyButton = binding.applyButton
        val cancelButton = binding.cancelButton

        // Registers a new observer on every call; LiveData delivers the latest list once the
        // lifecycle is at least STARTED.
        viewModel.colorsLiveData.observe(this) { colorList ->
            populateColors(colorsLayout, colorList)
        }

        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(titleRes)
            .setView(binding.root)
            .create()

        cancelButton.setDebouncedClickListener { dialog.dismiss() }
        applyButton.setDebouncedClickListener {
            // The argument wins over the property; the property is consulted only when no callback
            // was passed to createDialog.
            val onColorSelected = onColorSelected ?: this.onColorSelected
            onColorSelected?.invoke(viewModel.selectedColor)
            dialog.dismiss()
        }

        return dialog.setOverlay(overlay)
    }

    private fun populateColors(layout: FlexboxLayout, list: List<ColorItem>) {
        // Each selection republishes the whole list, so old swatches are cleared first; otherwise
        // every tap would append a second full set.
        layout.removeAllViews()
        list.forEach { colorItem ->
            val binding = ColorItemBinding.inflate(LayoutInflater.from(context))
            val viewColor = binding.viewColor
            val selectionMark = binding.selectionMark

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every list entry must be a valid color string.
            viewColor.background = createColorBackground(context, Color.parseColor(colorItem.color))
            selectionMark.setVisible(colorItem.isSelected)

            viewColor.setDebouncedClickListener {
                viewModel.selectColor(colorItem.color)
            }
            layout.addView(binding.root)
        }
    }

    private fun createColorBackground(
        context: Context,
        @ColorInt backgroundColor: Int
    ): Drawable {
        val drawable = GradientDrawable()
        // Outline is drawn in light mode only
        val padding = if (!context.isDarkMode()) DpConverter.dpToPx(3f, context) else 0f
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(backgroundColor)
        // A 3 dp width becomes whole pixels, for example 7.875 px on a 2.625 density screen
        // truncates to 7; in dark mode the width is 0.
        drawable.setStroke(padding.toInt(), ContextCompat.getColor(context, R.color.very_light_gray))
        return drawable
    }
}
