/*
 * Supplies dependencies for OrganizationDetailsFragment and names OrganizationDetailsViewModel as
 * its view model class, exposed as IOrganizationDetailsViewModel. The report type is fixed to
 * ORGANIZATION. The concrete ShowOrganizationRouter and OrganizationDetailsUseCase are handed out
 * as their interfaces, so consumers depend only on IShowOrganizationRouter and
 * IOrganizationDetailsUseCase.
 */
package ai.sync.fullreport.organization.di

import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.common.ui.router.IShowOrganizationRouter
import ai.sync.fullreport.common.ui.router.ShowOrganizationRouter
import ai.sync.fullreport.organization.abstractions.IOrganizationDetailsUseCase
import ai.sync.fullreport.organization.organization_details.IOrganizationDetailsViewModel
import ai.sync.fullreport.organization.organization_details.OrganizationDetailsFragment
import ai.sync.fullreport.organization.organization_details.OrganizationDetailsViewModel
import ai.sync.fullreport.organization.usecase.OrganizationDetailsUseCase
import app.di.providers.FragmentViewModelDelegate

class OrganizationDetailsFragmentModule : FragmentViewModelDelegate<OrganizationDetailsFragment,
        OrganizationDetailsViewModel, IOrganizationDetailsViewModel>() {
    override val viewModelClass = OrganizationDetailsViewModel::class.java

    fun provideFullreportType() = FullReportType.ORGANIZATION

    fun provideShowOrganizationRouter(router: ShowOrganizationRouter): IShowOrganizationRouter = router

    fun providesUseCase(useCaseImpl: OrganizationDetailsUseCase): IOrganizationDetailsUseCase = useCaseImpl
}
