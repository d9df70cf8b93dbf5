/*
 * Returns the IAttendeeEnrichmentUseCase produced by
 * FullReportModule.provideAttendeeEnrichmentUseCase. The module instance is stored directly, and
 * every get call runs that module method again through newInstance. Whether a shared or a new
 * object comes back therefore depends only on the module.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.IAttendeeEnrichmentUseCase;

import dagger.internal.Factory;

public final class AttendeeEnrichmentUseCaseFactory implements Factory<IAttendeeEnrichmentUseCase> {
  private final FullReportModule moduleProvider;

  public AttendeeEnrichmentUseCaseFactory(FullReportModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  public static AttendeeEnrichmentUseCaseFactory create(FullReportModule moduleProvider) {
    return new AttendeeEnrichmentUseCaseFactory(moduleProvider);
  }

  public static IAttendeeEnrichmentUseCase newInstance(FullReportModule instance) {
    return instance.provideAttendeeEnrichmentUseCase();
  }

  @Override
  public IAttendeeEnrichmentUseCase get() {
    return newInstance(moduleProvider);
  }
}
