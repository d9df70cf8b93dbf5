/*
 * Supplies an IGetEventsUCToVMTransformer by delegating to provideGetEventsUCToVMTransformer on
 * the FullReportModule passed in at construction. No provider is involved, so get does no
 * dependency lookup and just repeats that module call through newInstance.
 */
package app.fullreport.di;

import ai.sync.fullreport.organization.abstractions.IGetEventsUCToVMTransformer;

import dagger.internal.Factory;

public final class EventsUCToVMTransformerFactory implements Factory<IGetEventsUCToVMTransformer> {
  private final FullReportModule moduleProvider;

  public EventsUCToVMTransformerFactory(FullReportModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  public static EventsUCToVMTransformerFactory create(FullReportModule moduleProvider) {
    return new EventsUCToVMTransformerFactory(moduleProvider);
  }

  public static IGetEventsUCToVMTransformer newInstance(FullReportModule instance) {
    return instance.provideGetEventsUCToVMTransformer();
  }

  @Override
  public IGetEventsUCToVMTransformer get() {
    return newInstance(moduleProvider);
  }
}
