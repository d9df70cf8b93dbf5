/*
 * Returns the ICommonResources that FullReportModule.provideCommonResources makes from a
 * CommonResourcesImpl. The module is held as a plain object, while the CommonResourcesImpl comes
 * from a provider that is resolved again on every get.
 */
package app.fullreport.di;

import ai.sync.fullreport.common.di.ICommonResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonResourcesFactory implements Factory<ICommonResources> {
  private final FullReportModule moduleProvider;

  private final javax.inject.Provider<CommonResourcesImpl> contextProvider;

  public CommonResourcesFactory(FullReportModule moduleProvider,
      javax.inject.Provider<CommonResourcesImpl> contextProvider) {
    this.moduleProvider = moduleProvider;
    this.contextProvider = contextProvider;
  }

  public static CommonResourcesFactory create(FullReportModule moduleProvider,
      javax.inject.Provider<CommonResourcesImpl> contextProvider) {
    return new CommonResourcesFactory(moduleProvider, contextProvider);
  }

  public static ICommonResources newInstance(FullReportModule instance,
      CommonResourcesImpl context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null ICommonResources.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonResources(context));
  }

  @Override
  public ICommonResources get() {
    return newInstance(moduleProvider, contextProvider.get());
  }
}
