/*
 * Exposes a ShowPersonRouter as an IShowPersonRouter by passing it through
 * FullReportModule.provideShowPersonRouter. The module is held directly, and the ShowPersonRouter
 * is taken from its provider on each get, before the module method runs. newInstance does the same
 * for a caller that already has both objects.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.IShowPersonRouter;
import ai.sync.fullreport.person_details.router.ShowPersonRouter;

import dagger.internal.Factory;

public final class ShowPersonRouterFactory implements Factory<IShowPersonRouter> {
  private final FullReportModule moduleProvider;

  private final javax.inject.Provider<ShowPersonRouter> routerProvider;

  public ShowPersonRouterFactory(FullReportModule moduleProvider,
      javax.inject.Provider<ShowPersonRouter> routerProvider) {
    this.moduleProvider = moduleProvider;
    this.routerProvider = routerProvider;
  }

  public static ShowPersonRouterFactory create(FullReportModule moduleProvider,
      javax.inject.Provider<ShowPersonRouter> routerProvider) {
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
