/*
 * Supplies the person-details Dagger bindings: five collaborators are provided as null, so
 * anything injecting them must handle their absence, while IShowPersonRouter is the one binding
 * backed by a real implementation.
 */
package ai.sync.fullreport.person_details.di

import ai.sync.fullreport.common.ui.router.IShowImageRouter
import ai.sync.fullreport.person_details.abstractions.IAttendeeEnrichmentUseCase
import ai.sync.fullreport.person_details.abstractions.IAuthStateDelegate
import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper
import ai.sync.fullreport.person_details.abstractions.INotesRouter
import ai.sync.fullreport.person_details.abstractions.IShowPersonRouter
import ai.sync.fullreport.person_details.router.ShowPersonRouter
import dagger.Module
import dagger.Provides

@Module
class FullReportStubDependenciesModule {

    /**
     * The nullable return type marks this binding as nullable for Dagger, so every injection site
     * of IAuthStateDelegate must also accept null; the same holds for the four providers below.
     */
    @Provides
    fun provideAuthStateDelegate(): IAuthStateDelegate? {
        return null
    }

    @Provides
    fun provideFullReportRouter() : INotesRouter? {
        return null
    }

    @Provides
    fun provideFullReportAnalyticsHelper(): IFullReportAnalyticsHelper? {
        return null
    }

    @Provides
    fun provideShowImageRouter() : IShowImageRouter? {
        return null
    }

    @Provides
    fun provideAttendeeEnrichmentUseCase() : IAttendeeEnrichmentUseCase? {
        return null
    }

    /**
     * Exposes the injected ShowPersonRouter under its interface type.
     */
    @Provides
    fun provideShowPersonRouter(instance: ShowPersonRouter) : IShowPersonRouter = instance
}
