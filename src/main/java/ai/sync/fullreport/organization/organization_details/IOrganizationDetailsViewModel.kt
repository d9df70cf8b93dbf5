package ai.sync.fullreport.organization.organization_details

import ai.sync.fullreport.common.ui.viewModel.FullReportViewModel
import ai.sync.fullreport.person_details.entities.OrganizationWithNotes

/**
 * The organisation report's view model, as its screens see it.
 */
interface IOrganizationDetailsViewModel : FullReportViewModel<OrganizationWithNotes>
