/*
 * Supplies a DelegateAdapter to the dependency graph by delegating to
 * FundingHistoryFullFragmentModule. The get() method fetches a FullReportItemClickHandler and an
 * ICommonResources from their providers each time it is called. It hands them, with the module, to
 * the static provideDataAdapter, which calls the module's method and fails on a null result. The
 * factory stores only the module and the two providers, never an adapter.
 */
package ai.sync.fullreport.common.di;

import ai.sync.base.delegate.adapter.DelegateAdapter;
import ai.sync.fullreport.common.ui.FullReportItemClickHandler;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FundingHistoryFullFragmentModule_ProvideDataAdapterFactory implements Factory<DelegateAdapter> {
  private final FundingHistoryFullFragmentModule module;

  private final Provider<FullReportItemClickHandler> fullReportItemClickHandlerProvider;

  private final Provider<ICommonResources> commonResourcesProvider;

  public FundingHistoryFullFragmentModule_ProvideDataAdapterFactory(
      FundingHistoryFullFragmentModule module,
      Provider<FullReportItemClickHandler> fullReportItemClickHandlerProvider,
      Provider<ICommonResources> commonResourcesProvider) {
    this.module = module;
    this.fullReportItemClickHandlerProvider = fullReportItemClickHandlerProvider;
    this.commonResourcesProvider = commonResourcesProvider;
  }

  /**
   * Providers are queried inside get() rather than in the constructor, so dependencies are
   * resolved lazily at each request and follow whatever scoping those providers apply.
   */
  @Override
  public DelegateAdapter get() {
    return provideDataAdapter(module, fullReportItemClickHandlerProvider.get(), commonResourcesProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the module and both providers in the same order.
   */
  public static FundingHistoryFullFragmentModule_ProvideDataAdapterFactory create(
      FundingHistoryFullFragmentModule module,
      Provider<FullReportItemClickHandler> fullReportItemClickHandlerProvider,
      Provider<ICommonResources> commonResourcesProvider) {
    return new FundingHistoryFullFragmentModule_ProvideDataAdapterFactory(module, fullReportItemClickHandlerProvider, commonResourcesProvider);
  }

  /**
   * Static entry point for callers that already have both dependencies; the module's adapter
   * passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static DelegateAdapter provideDataAdapter(FundingHistoryFullFragmentModule instance,
      FullReportItemClickHandler fullReportItemClickHandler, ICommonResources commonResources) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataAdapter(fullReportItemClickHandler, commonResources));
  }
}
