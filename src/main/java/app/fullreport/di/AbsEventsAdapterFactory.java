/*
 * Obtains an AbsEventsAdapter by calling provideAbsEventsAdapter on a stored FullReportModule.
 * Unlike the provider-based factories, this class holds the module object itself rather than a
 * provider, and get delegates to newInstance on every call.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter;

import dagger.internal.Factory;

public final class AbsEventsAdapterFactory implements Factory<AbsEventsAdapter> {
  private final FullReportModule moduleProvider;

  public AbsEventsAdapterFactory(FullReportModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  public static AbsEventsAdapterFactory create(FullReportModule moduleProvider) {
    return new AbsEventsAdapterFactory(moduleProvider);
  }

  public static AbsEventsAdapter newInstance(FullReportModule instance) {
    return instance.provideAbsEventsAdapter();
  }

  @Override
  public AbsEventsAdapter get() {
    return newInstance(moduleProvider);
  }
}
