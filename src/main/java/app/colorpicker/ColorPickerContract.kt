/*
 * Abstracts the picker state so the dialog reads and changes selection without knowing the view
 * model.
 */
package app.colorpicker

import androidx.lifecycle.MutableLiveData

interface ColorPickerContract {
    val colorsLiveData: MutableLiveData<List<ColorItem>>
    val selectedColor: String
    fun selectColor(selectedColor: String)
}
