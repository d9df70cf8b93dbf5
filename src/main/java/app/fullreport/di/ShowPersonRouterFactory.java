package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.IShowPersonRouter;
import ai.sync.fullreport.person_details.router.ShowPersonRouter;

import pp.d_2;

/**
 * Obtains IShowPersonRouter from the module, handing it the concrete ShowPersonRouter from
 * routerProvider on each get().
 */
public final class ShowPersonRouterFactory implements d_2<IShowPersonRouter> {
  private final FullReportModule moduleProvider;

  private final bq.a_2<ShowPersonRouter> routerProvider;

  public ShowPersonRouterFactory(FullReportModule moduleProvider,
      bq.a_2<ShowPersonRouter> routerProvider) {
    this.moduleProvider = moduleProvider;
    this.routerProvider = routerProvider;
  }

  public static ShowPersonRouterFactory create(FullReportModule moduleProvider,
      bq.a_2<ShowPersonRouter> routerProvider) {
    return new ShowPersonRouterFactory(moduleProvider, routerProvider);
  }

  public static IShowPersonRouter newInstance(FullReportModule instance, ShowPersonRouter router) {
    return instance.provideShowPersonRouter(router);
  }

  @Override
  public IShowPersonRouter get() {
    return newInstance(moduleProvider, routerProvider.get());
  }
}
