/*
 * Supplies the full-report feature's dependencies by mapping app classes onto the interfaces the
 * feature expects. Providers without arguments return null, so the feature gets no implementation
 * for those roles. The rest hand back the instance they receive, typed as the interface. No state
 * is kept, and each call just returns its input or null.
 */
package app.fullreport.di

import ai.sync.calls.duringcall.AdsDelegate
import ai.sync.fullreport.common.di.ICommonResources
import ai.sync.fullreport.common.ui.router.IShowImageRouter
import ai.sync.fullreport.common.ui.router.ShowImageRouter
import ai.sync.fullreport.organization.abstractions.IGetEventsUCToVMTransformer
import ai.sync.fullreport.organization.organization_details.IAdsDelegate
import ai.sync.fullreport.person_details.abstractions.IAttendeeEnrichmentUseCase
import ai.sync.fullreport.person_details.abstractions.IAuthStateDelegate
import ai.sync.fullreport.person_details.abstractions.IEventsRouter
import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper
import ai.sync.fullreport.person_details.abstractions.IMonetizationRouter
import ai.sync.fullreport.person_details.abstractions.INotesRouter
import ai.sync.fullreport.person_details.abstractions.IShowPersonRouter
import ai.sync.fullreport.person_details.abstractions.ITimeProvider
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter
import ai.sync.fullreport.person_details.router.ShowPersonRouter
import app.purchase.ui.PurchaseRouter

class FullReportModule {

    fun provideAbsEventsAdapter(): AbsEventsAdapter? {
        return null
    }

    fun provideGetEventsUCToVMTransformer(): IGetEventsUCToVMTransformer? {
        return null
    }

    fun provideEventsRouter(): IEventsRouter? {
        return null
    }

    fun provideNotesRouter(): INotesRouter? {
        return null
    }

    fun provideAttendeeEnrichmentUseCase(): IAttendeeEnrichmentUseCase? {
        return null
    }

    /**
     * PurchaseRouter fills the monetization role, so purchase navigation from reports goes through
     * it.
     */
    fun provideMonetizationRouter(router: PurchaseRouter): IMonetizationRouter? {
        return router
    }

    /**
     * Gives the same null result as AuthStateModule's provider of this type.
     */
    fun provideAuthStateDelegate(): IAuthStateDelegate? {
        return null
    }

    /**
     * This is the one result here that is not nullable, so common resources are always supplied.
     */
    fun provideCommonResources(res: CommonResourcesImpl): ICommonResources {
        return res
    }

    fun provideAdsDelegate(adsDelegate: AdsDelegate): IAdsDelegate? {
        return adsDelegate
    }

    fun provideFullReportAnalyticsHelper(anal: FullReportAnalyticsHelper): IFullReportAnalyticsHelper? {
        return anal
    }

    fun provideShowImageRouter(router: ShowImageRouter): IShowImageRouter? {
        return router
    }

    fun provideShowPersonRouter(instance: ShowPersonRouter): IShowPersonRouter? {
        return instance
    }

    /**
     * TimeProviderImpl returns null until TrueTime is initialized, so users of now must handle a
     * missing time.
     */
    fun provideTimeProvider(impl: TimeProviderImpl): ITimeProvider? {
        return impl
    }
}
