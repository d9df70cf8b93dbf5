/*
 * Holds the palette and the current selection for the picker, and offers static helpers that map
 * palette colors between hex strings, ints and localized names. On construction it copies the
 * fixed palette, adds the starting color when needed, picks a selected index and publishes a
 * ColorItem list. Each selectColor call replaces selectedColor and publishes a freshly built list
 * in which items whose strings match the selection are marked.
 */
package app.colorpicker

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData

class ColorPickerViewModel(
    private val arguments: Arguments
) : BaseViewModel(),
    ColorPickerContract {

    // A selected color outside the palette is listed first
    private val colors = PALETTE.toMutableList().apply {
        val notPaletteColor = arguments.selectedColor?.takeIf { color -> color !in PALETTE }
        notPaletteColor?.let { add(0, notPaletteColor) }
    }

    override val colorsLiveData = MutableLiveData<List<ColorItem>>()
    override var selectedColor: String
        private set

    init {
        // For example, "#2196f3" gives 5, "#123456" was inserted at 0 so it gives 0, and a null
        // color gives -1, which falls back to 0, "#f44336".
        val position =
            colors.indexOf(arguments.selectedColor).takeIf { position -> position >= 0 } ?: 0
        selectedColor = colors[position]
        colorsLiveData.value = colors.mapIndexed { index, item ->
            ColorItem(
                item,
                index == position
            )
        }
    }

    override fun selectColor(selectedColor: String) {
        this.selectedColor = selectedColor
        // Matching is by exact string, so a color that is not in the list sets selectedColor but
        // marks no item.
        colorsLiveData.value = colors.map { item -> ColorItem(item, item == selectedColor) }
    }

    data class Arguments(val selectedColor: String?, private val title: Int?)

    companion object {

        private val PALETTE = listOf(
            "#f44336",
            "#e91e63",
            "#9c26b0",
            "#6C20E4",
            "#3f51b4",
            "#2196f3",
            "#05a1fc",
            "#00bcd4",
            "#009688",
            "#4daf50",
            "#8bc34a",
            "#cddc39",
            "#ffeb3a",
            "#ffc008",
            "#ff9800",
            "#ff5821",
            "#795548",
            "#9e9e9e",
            "#607d8b"
        )

        /**
         * The ints are parsed once on first use and then reused by getHexForColor.
         */
        private val PALETTE_INTS = lazy {
            getPalette().map { Color.parseColor(it) }
        }

        private val DEFAULT_COLOR = lazy {
            // Index 3 is "#6C20E4".
            getPalette()[3]
        }

        private val DEFAULT_COLOR_VALUE = lazy {
            Color.parseColor(getDefaultColorHex())
        }

        fun getPalette() = PALETTE

        fun getPaletteInts() = PALETTE_INTS.value

        fun getDefaultColorHex() = DEFAULT_COLOR.value

        fun getDefaultColorValue() = DEFAULT_COLOR_VALUE.value

        fun getColorName(context: Context, @ColorInt color: Int): String? {
            val hexColor = getHexForColor(color) ?: return null
            return getColorNameByHex(context, hexColor)
        }

        fun getColorNameByHex(context: Context, color: String): String? {
            // Matching is case-sensitive, so "#6c20e4" returns null although it names the same
            // color as "#6C20E4".
            val position = ColorPickerViewModel.Companion.getPalette().indexOf(color)
            if (position >= 0) {
                val array = context.resources.getStringArray(R.array.color_picker_names)
                // Guards against a name array that is shorter than the palette.
                if (position < array.size) return array[position]
            }
            return null
        }

        fun getHexForColor(@ColorInt colorValue: Int): String? {
            // Parsed six-digit hex colors have full alpha, so 0xFF6C20E4 maps to "#6C20E4" while
            // 0x806C20E4 returns null.
            val color = getPaletteInts().firstOrNull { color -> color == colorValue } ?: return null
            val position = getPaletteInts().indexOf(color)
            return getPalette()[position]
        }

    }

}
