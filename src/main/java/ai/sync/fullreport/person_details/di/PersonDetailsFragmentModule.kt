/*
 * Dagger module for PersonDetailsFragment: it names the view model class for the shared delegate
 * and provides the fragment's entity type, a fixed PERSON report type, and interface bindings for
 * the use case and organization router.
 */
package ai.sync.fullreport.person_details.di

import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.common.ui.router.IShowOrganizationRouter
import ai.sync.fullreport.common.ui.router.ShowOrganizationRouter
import ai.sync.fullreport.person_details.IPersonDetailsViewModel
import ai.sync.fullreport.person_details.PersonDetailsFragment
import ai.sync.fullreport.person_details.PersonDetailsViewModel
import ai.sync.fullreport.person_details.abstractions.IPersonDetailsUseCase
import ai.sync.fullreport.person_details.usecase.PersonDetailsUseCase
import dagger.Module
import dagger.Provides
import app.di.providers.FragmentViewModelDelegate

@Module
class PersonDetailsFragmentModule : FragmentViewModelDelegate<PersonDetailsFragment, PersonDetailsViewModel, IPersonDetailsViewModel>() {

    override val viewModelClass = PersonDetailsViewModel::class.java

    @Provides
    fun providePersonType(fragment: PersonDetailsFragment) : FullReportEntityType {
        // Reads the serialized "person_type" argument; if the arguments or the key are missing,
        // casting null to this non-null type throws, so the fragment must be created with this
        // argument.
        return fragment.arguments?.getSerializable("person_type") as FullReportEntityType
    }

    @Provides
    fun provideFullreportType(): FullReportType {
        return FullReportType.PERSON
    }

    @Provides
    fun providesUseCase(useCaseImpl: PersonDetailsUseCase): IPersonDetailsUseCase = useCaseImpl

    @Provides
    fun provideShowOrganizationRouter(router: ShowOrganizationRouter): IShowOrganizationRouter = router
}
