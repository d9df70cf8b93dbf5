package ai.sync.fullreport.person_details

import ai.sync.fullreport.common.ui.viewModel.FullReportViewModel
import ai.sync.fullreport.person_details.entities.Person

/**
 * The person report's view model, as its screens see it.
 */
interface IPersonDetailsViewModel : FullReportViewModel<Person>
