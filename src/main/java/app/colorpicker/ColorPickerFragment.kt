/*
 * Hosts the color picker as a DialogFragment whose arguments carry the starting color and an
 * optional title. onCreateDialog injects dependencies first and then asks the injected
 * ColorPickerDialog to build the dialog.
 */
package app.colorpicker

import ai.sync.call.R
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ColorPickerFragment : DialogFragment() {

    val selectedColor: String?
        get() = arguments?.getString(KEY_COLOR)

    val titleRes: Int?
        get() = arguments?.getInt(KEY_TILE)?.takeIf { titleRes -> titleRes > 0 }

    private var onColorSelected: ((String) -> Unit)? = null

    fun setOnColorSelected(value: ((String) -> Unit)?) {
        // Before injection the lateinit field is unset, so the value is also stored and later
        // passed into createDialog.
        if (this::colorPicker.isInitialized) colorPicker.onColorSelected = value
        onColorSelected = value
    }

    @Inject lateinit var colorPicker: ColorPickerDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before colorPicker is touched; the injected objects read selectedColor and
        // titleRes from this fragment's arguments.
        AndroidSupportInjection.inject(this)
        return colorPicker.createDialog(titleRes = titleRes ?: R.string.select_tag_color, onColorSelected = onColorSelected)
    }

    companion object Factory {
        private const val KEY_COLOR = "KEY_COLOR"
        private const val KEY_TILE = "KEY_TILE"

        fun newInstance(selectedColor: String?, titleRes: Int? = null): ColorPickerFragment {
            val fragment = ColorPickerFragment()
            val bundle = Bundle()
            bundle.putString(KEY_COLOR, selectedColor)
            titleRes?.let { bundle.putInt(KEY_TILE, it) }
            fragment.arguments = bundle
            return fragment
        }
    }

}
