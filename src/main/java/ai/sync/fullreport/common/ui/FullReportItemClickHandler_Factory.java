/*
 * Builds FullReportItemClickHandler instances for the dependency graph from ten dependencies: a
 * Context, an analytics helper, several routers and a FullReportType. The constructor and create
 * only store providers. The get() method resolves all ten providers and passes the results to
 * newInstance, which calls the handler's constructor directly. No handler is cached, so each get()
 * yields a new handler built from whatever the providers return at that moment.
 */
package ai.sync.fullreport.common.ui;

import ai.sync.fullreport.common.entities.FullReportType;
import ai.sync.fullreport.common.ui.router.IShowImageRouter;
import ai.sync.fullreport.common.ui.router.IShowOrganizationRouter;
import ai.sync.fullreport.person_details.abstractions.IEventsRouter;
import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper;
import ai.sync.fullreport.person_details.abstractions.IMonetizationRouter;
import ai.sync.fullreport.person_details.abstractions.INotesRouter;
import ai.sync.fullreport.person_details.abstractions.IShowPersonRouter;
import ai.sync.fullreport.person_details.abstractions.ShowAllRouter;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FullReportItemClickHandler_Factory implements Factory<FullReportItemClickHandler> {
  /**
   * Every field holds a Provider rather than a value, so nothing is resolved until get() runs and
   * wiring can finish before any router or helper exists.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IFullReportAnalyticsHelper> analyticsHelperProvider;

  private final Provider<ShowAllRouter> showAllRouterProvider;

  private final Provider<IShowOrganizationRouter> companyRouterProvider;

  private final Provider<IShowPersonRouter> personRouterProvider;

  private final Provider<IShowImageRouter> showImageRouterProvider;

  private final Provider<INotesRouter> notesRouterProvider;

  private final Provider<FullReportType> fullreportTypeProvider;

  private final Provider<IEventsRouter> eventsRouterProvider;

  private final Provider<IMonetizationRouter> monetizationRouterProvider;

  /**
   * Only stores the providers; calling none of them here keeps construction cheap and free of
   * ordering constraints between the dependencies.
   */
  public FullReportItemClickHandler_Factory(Provider<Context> contextProvider,
      Provider<IFullReportAnalyticsHelper> analyticsHelperProvider,
      Provider<ShowAllRouter> showAllRouterProvider,
      Provider<IShowOrganizationRouter> companyRouterProvider,
      Provider<IShowPersonRouter> personRouterProvider,
      Provider<IShowImageRouter> showImageRouterProvider,
      Provider<INotesRouter> notesRouterProvider, Provider<FullReportType> fullreportTypeProvider,
      Provider<IEventsRouter> eventsRouterProvider,
      Provider<IMonetizationRouter> monetizationRouterProvider) {
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.showAllRouterProvider = showAllRouterProvider;
    this.companyRouterProvider = companyRouterProvider;
    this.personRouterProvider = personRouterProvider;
    this.showImageRouterProvider = showImageRouterProvider;
    this.notesRouterProvider = notesRouterProvider;
    this.fullreportTypeProvider = fullreportTypeProvider;
    this.eventsRouterProvider = eventsRouterProvider;
    this.monetizationRouterProvider = monetizationRouterProvider;
  }

  @Override
  public FullReportItemClickHandler get() {
    // Each of the ten providers is called on every get(), in the same order as newInstance's
    // parameters, and a fresh handler is constructed each time.
    return newInstance(contextProvider.get(), analyticsHelperProvider.get(), showAllRouterProvider.get(), companyRouterProvider.get(), personRouterProvider.get(), showImageRouterProvider.get(), notesRouterProvider.get(), fullreportTypeProvider.get(), eventsRouterProvider.get(), monetizationRouterProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same ten providers in the same order.
   */
  public static FullReportItemClickHandler_Factory create(Provider<Context> contextProvider,
      Provider<IFullReportAnalyticsHelper> analyticsHelperProvider,
      Provider<ShowAllRouter> showAllRouterProvider,
      Provider<IShowOrganizationRouter> companyRouterProvider,
      Provider<IShowPersonRouter> personRouterProvider,
      Provider<IShowImageRouter> showImageRouterProvider,
      Provider<INotesRouter> notesRouterProvider, Provider<FullReportType> fullreportTypeProvider,
      Provider<IEventsRouter> eventsRouterProvider,
      Provider<IMonetizationRouter> monetizationRouterProvider) {
    return new FullReportItemClickHandler_Factory(contextProvider, analyticsHelperProvider, showAllRouterProvider, companyRouterProvider, personRouterProvider, showImageRouterProvider, notesRouterProvider, fullreportTypeProvider, eventsRouterProvider, monetizationRouterProvider);
  }

  /**
   * Direct construction path for callers that already hold resolved dependencies; the parameters
   * map one-to-one, in order, onto FullReportItemClickHandler's constructor.
   */
  public static FullReportItemClickHandler newInstance(Context context,
      IFullReportAnalyticsHelper analyticsHelper, ShowAllRouter showAllRouter,
      IShowOrganizationRouter companyRouter, IShowPersonRouter personRouter,
      IShowImageRouter showImageRouter, INotesRouter notesRouter, FullReportType fullreportType,
      IEventsRouter eventsRouter, IMonetizationRouter monetizationRouter) {
    return new FullReportItemClickHandler(context, analyticsHelper, showAllRouter, companyRouter, personRouter, showImageRouter, notesRouter, fullreportType, eventsRouter, monetizationRouter);
  }
}
