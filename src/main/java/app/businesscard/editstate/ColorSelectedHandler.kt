/*
 * Function object that forwards a selected hex colour to the view model.
 */
package app.businesscard.editstate

class ColorSelectedHandler(
    private val viewModel: EditCardViewModel
) : (String) -> Unit {

    override fun invoke(hexColor: String) {
        viewModel.onColorSelected(hexColor)
    }
}
