/*
 * Dagger module for ICEDuringCallService that supplies ColorPickerViewModel arguments with both
 * values null and builds a ColorPickerDialog.
 */
package app.di.services3

import ai.sync.calls.callinterceptor.ICEDuringCallService
import app.colorpicker.ColorPickerContract
import app.colorpicker.ColorPickerDialog
import app.colorpicker.ColorPickerViewModel
import dagger.Module
import dagger.Provides

@Module
class ICEDuringCallModule {
    @Provides
    fun provideIceDuringCallConfig(): ColorPickerViewModel.Arguments {
        return ColorPickerViewModel.Arguments(null, null)
    }

    @Provides
    fun provideIceDuringCallController(service: ICEDuringCallService, viewModel: ColorPickerContract): ColorPickerDialog {
        return ColorPickerDialog(service.applicationContext, service.lifecycleOwner.lifecycle, viewModel)
    }
}
