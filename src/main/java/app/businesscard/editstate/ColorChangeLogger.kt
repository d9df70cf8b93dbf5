/*
 * Logs the previous and newly chosen colour, then forwards the new colour to the view model.
 */
package app.businesscard.editstate

import app.di4.DebugLogger

class ColorChangeLogger(
    private val currentColor: String,
    private val viewModel: EditCardViewModel
) : (String) -> Unit {

    override fun invoke(newColor: String) {
        DebugLogger.Default.logDebug("Color", "Got colors : $currentColor -> $newColor")
        viewModel.onColorSelected(newColor)
    }
}
