package ai.sync.fullreport.common.di;

import ai.sync.base.delegate.adapter.DelegateAdapter;
import ai.sync.fullreport.common.ui.FullReportItemClickHandler;

import bq.a_2;

import pp.d_2;
import pp.f_2;

/**
 * Supplies the DelegateAdapter built by FundingHistoryFullFragmentModule. This mirrors the data
 * list factory, but uses its own module, so the two screens can build different adapters from the
 * same inputs.
 */
public final class FundingHistoryFullFragmentModule_ProvideDataAdapterFactory implements d_2<DelegateAdapter> {
  private final FundingHistoryFullFragmentModule module;

  private final a_2<FullReportItemClickHandler> fullReportItemClickHandlerProvider;

  private final a_2<ICommonResources> commonResourcesProvider;

  public FundingHistoryFullFragmentModule_ProvideDataAdapterFactory(
      FundingHistoryFullFragmentModule module,
      a_2<FullReportItemClickHandler> fullReportItemClickHandlerProvider,
      a_2<ICommonResources> commonResourcesProvider) {
    this.module = module;
    this.fullReportItemClickHandlerProvider = fullReportItemClickHandlerProvider;
    this.commonResourcesProvider = commonResourcesProvider;
  }

  @Override
  public DelegateAdapter get() {
    // Both holders are queried on every call, so this factory keeps no adapter or dependency
    // between calls.
    return provideDataAdapter(module, fullReportItemClickHandlerProvider.get(), commonResourcesProvider.get());
  }

  public static FundingHistoryFullFragmentModule_ProvideDataAdapterFactory create(
      FundingHistoryFullFragmentModule module,
      a_2<FullReportItemClickHandler> fullReportItemClickHandlerProvider,
      a_2<ICommonResources> commonResourcesProvider) {
    return new FundingHistoryFullFragmentModule_ProvideDataAdapterFactory(module, fullReportItemClickHandlerProvider, commonResourcesProvider);
  }

  /**
   * Static entry point for callers that already have both dependencies; the module's adapter
   * passes through f_2.f before it is returned.
   */
  public static DelegateAdapter provideDataAdapter(FundingHistoryFullFragmentModule instance,
      FullReportItemClickHandler fullReportItemClickHandler, ICommonResources commonResources) {
    return f_2.f(instance.provideDataAdapter(fullReportItemClickHandler, commonResources));
  }
}
