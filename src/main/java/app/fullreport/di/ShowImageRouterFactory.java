/*
 * Exposes a ShowImageRouter as an IShowImageRouter by passing it through
 * FullReportModule.provideShowImageRouter. The module is kept as a field, and the ShowImageRouter
 * comes from a provider that get resolves before each module call. newInstance does the same work
 * for a caller that already has both objects.
 */
package app.fullreport.di;

import ai.sync.fullreport.common.ui.router.IShowImageRouter;
import ai.sync.fullreport.common.ui.router.ShowImageRouter;

import dagger.internal.Factory;

public final class ShowImageRouterFactory implements Factory<IShowImageRouter> {
  private final FullReportModule moduleProvider;

  private final javax.inject.Provider<ShowImageRouter> routerProvider;

  public ShowImageRouterFactory(FullReportModule moduleProvider,
      javax.inject.Provider<ShowImageRouter> routerProvider) {
    this.moduleProvider = moduleProvider;
    this.routerProvider = routerProvider;
  }

  public static ShowImageRouterFactory create(FullReportModule moduleProvider,
      javax.inject.Provider<ShowImageRouter> routerProvider) {
    return new ShowImageRouterFactory(moduleProvider, routerProvider);
  }

  public static IShowImageRouter newInstance(FullReportModule instance, ShowImageRouter router) {
    return instance.provideShowImageRouter(router);
  }

  @Override
  public IShowImageRouter get() {
    return newInstance(moduleProvider, routerProvider.get());
  }
}
