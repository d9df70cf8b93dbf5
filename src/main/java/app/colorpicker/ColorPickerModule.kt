/*
 * Supplies the picker's dependencies for a ColorPickerFragment: its arguments, a view model stored
 * in the fragment's ViewModelStore, and the dialog wired to both.
 */
package app.colorpicker

import androidx.lifecycle.ViewModelProvider
import ai.sync.base.ui.mvvm.ViewModelFactory
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class ColorPickerModule {

    @Provides
    fun provideArguments(fragment: ColorPickerFragment): ColorPickerViewModel.Arguments {
        return ColorPickerViewModel.Arguments(fragment.selectedColor, fragment.titleRes)
    }

    @Provides
    fun provideViewModel(
        fragment: ColorPickerFragment,
        viewModelProvider: Provider<ColorPickerViewModel>
    ): ColorPickerContract {
        val viewModelFactory = ViewModelFactory { viewModelProvider.get() }
        // The Provider is called only when the fragment's store has no ColorPickerViewModel yet,
        // so a recreated fragment gets back its earlier selection.
        return ViewModelProvider(fragment, viewModelFactory).get(ColorPickerViewModel::class.java)
    }

    @Provides
    fun provideColorPicker(fragment: ColorPickerFragment, viewModel: ColorPickerContract): ColorPickerDialog {
        // Uses the activity as context but the fragment's lifecycle.
        val activity = fragment.requireActivity()
        return ColorPickerDialog(activity, fragment.lifecycle, viewModel)
    }

}
