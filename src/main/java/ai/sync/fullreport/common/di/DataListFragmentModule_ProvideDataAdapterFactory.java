/*
 * Supplies a DelegateAdapter to the dependency graph by delegating to DataListFragmentModule. The
 * get() method resolves a FullReportItemClickHandler and an ICommonResources from their providers
 * on every call. It passes them, with the module, to the static provideDataAdapter, which forwards
 * to the module's own method and rejects a null result. This factory keeps no copy of the adapter.
 */
package ai.sync.fullreport.common.di;

import ai.sync.base.delegate.adapter.DelegateAdapter;
import ai.sync.fullreport.common.ui.FullReportItemClickHandler;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataListFragmentModule_ProvideDataAdapterFactory implements Factory<DelegateAdapter> {
  private final DataListFragmentModule module;

  private final Provider<FullReportItemClickHandler> fullReportItemClickHandlerProvider;

  private final Provider<ICommonResources> commonResourcesProvider;

  public DataListFragmentModule_ProvideDataAdapterFactory(DataListFragmentModule module,
      Provider<FullReportItemClickHandler> fullReportItemClickHandlerProvider,
      Provider<ICommonResources> commonResourcesProvider) {
    this.module = module;
    this.fullReportItemClickHandlerProvider = fullReportItemClickHandlerProvider;
    this.commonResourcesProvider = commonResourcesProvider;
  }

  /**
   * Both providers are resolved here at call time, not at construction, so any scoping of the
   * handler or resources is decided by those providers.
   */
  @Override
  public DelegateAdapter get() {
    return provideDataAdapter(module, fullReportItemClickHandlerProvider.get(), commonResourcesProvider.get());
  }

  /**
   * Static equivalent of the constructor; it takes the module and providers in the same order.
   */
  public static DataListFragmentModule_ProvideDataAdapterFactory create(DataListFragmentModule module,
      Provider<FullReportItemClickHandler> fullReportItemClickHandlerProvider,
      Provider<ICommonResources> commonResourcesProvider) {
    return new DataListFragmentModule_ProvideDataAdapterFactory(module, fullReportItemClickHandlerProvider, commonResourcesProvider);
  }

  /**
   * Static entry point for callers that already have both dependencies; the module's adapter
   * passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static DelegateAdapter provideDataAdapter(DataListFragmentModule instance,
      FullReportItemClickHandler fullReportItemClickHandler, ICommonResources commonResources) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataAdapter(fullReportItemClickHandler, commonResources));
  }
}
