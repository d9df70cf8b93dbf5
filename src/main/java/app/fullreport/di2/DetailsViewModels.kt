package app.fullreport.di2

import ai.sync.fullreport.common.ui.viewModel.FullReportViewModel
import app.di4.ValueRecorder

/** Lets go of the insights tab's report view models when the floating view resets, as the tabs' own view models are. */
fun releaseDetailsViewModels(vararg viewModels: FullReportViewModel<*>) = viewModels.forEach(ValueRecorder::reset)
