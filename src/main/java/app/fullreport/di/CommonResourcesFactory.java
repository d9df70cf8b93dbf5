package app.fullreport.di;

import ai.sync.fullreport.common.di.ICommonResources;

import pp.d_2;
import pp.f_2;

/**
 * Obtains ICommonResources from the module, passing in a CommonResourcesImpl taken from
 * contextProvider on each get().
 */
public final class CommonResourcesFactory implements d_2<ICommonResources> {
  private final FullReportModule moduleProvider;

  private final bq.a_2<CommonResourcesImpl> contextProvider;

  public CommonResourcesFactory(FullReportModule moduleProvider,
      bq.a_2<CommonResourcesImpl> contextProvider) {
    this.moduleProvider = moduleProvider;
    this.contextProvider = contextProvider;
  }

  public static CommonResourcesFactory create(FullReportModule moduleProvider,
      bq.a_2<CommonResourcesImpl> contextProvider) {
    return new CommonResourcesFactory(moduleProvider, contextProvider);
  }

  public static ICommonResources newInstance(FullReportModule instance,
      CommonResourcesImpl context) {
    return f_2.f(instance.provideCommonResources(context));
  }

  @Override
  public ICommonResources get() {
    return newInstance(moduleProvider, contextProvider.get());
  }
}
