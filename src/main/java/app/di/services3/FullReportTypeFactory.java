/*
 * Supplies a FullReportType by calling FullReportModule.provideFullReportType on each get. It
 * needs only the module and no providers, and a null result throws instead of being returned.
 */
package app.di.services3;

import ai.sync.fullreport.common.entities.FullReportType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FullReportTypeFactory implements Factory<FullReportType> {
  private final FullReportModule module;

  public FullReportTypeFactory(FullReportModule module) {
    this.module = module;
  }

  public static FullReportTypeFactory create(FullReportModule module) {
    return new FullReportTypeFactory(module);
  }

  public static FullReportType provideFullReportType(FullReportModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFullReportType());
  }

  @Override
  public FullReportType get() {
    return provideFullReportType(module);
  }
}
