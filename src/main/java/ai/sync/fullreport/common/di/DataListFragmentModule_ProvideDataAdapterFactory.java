package ai.sync.fullreport.common.di;

import ai.sync.base.delegate.adapter.DelegateAdapter;
import ai.sync.fullreport.common.ui.FullReportItemClickHandler;

import bq.a_2;

import pp.d_2;
import pp.f_2;

/**
 * Supplies the DelegateAdapter built by DataListFragmentModule. get() calls get() on both holders
 * every time, so any reuse of the click handler or resources is up to those holders.
 */
public final class DataListFragmentModule_ProvideDataAdapterFactory implements d_2<DelegateAdapter> {
  private final DataListFragmentModule module;

  private final a_2<FullReportItemClickHandler> fullReportItemClickHandlerProvider;

  private final a_2<ICommonResources> commonResourcesProvider;

  public DataListFragmentModule_ProvideDataAdapterFactory(DataListFragmentModule module,
      a_2<FullReportItemClickHandler> fullReportItemClickHandlerProvider,
      a_2<ICommonResources> commonResourcesProvider) {
    this.module = module;
    this.fullReportItemClickHandlerProvider = fullReportItemClickHandlerProvider;
    this.commonResourcesProvider = commonResourcesProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideDataAdapter(module, fullReportItemClickHandlerProvider.get(), commonResourcesProvider.get());
  }

  public static DataListFragmentModule_ProvideDataAdapterFactory create(DataListFragmentModule module,
      a_2<FullReportItemClickHandler> fullReportItemClickHandlerProvider,
      a_2<ICommonResources> commonResourcesProvider) {
    return new DataListFragmentModule_ProvideDataAdapterFactory(module, fullReportItemClickHandlerProvider, commonResourcesProvider);
  }

  /**
   * Static entry point for callers that already have both dependencies; the module's adapter
   * passes through f_2.f before it is returned.
   */
  public static DelegateAdapter provideDataAdapter(DataListFragmentModule instance,
      FullReportItemClickHandler fullReportItemClickHandler, ICommonResources commonResources) {
    return f_2.f(instance.provideDataAdapter(fullReportItemClickHandler, commonResources));
  }
}
