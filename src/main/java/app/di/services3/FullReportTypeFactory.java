package app.di.services3;

import ai.sync.fullreport.common.entities.FullReportType;

import pp.d_2;
import pp.f_2;

/**
 * Has no provider inputs; each get asks the module for the FullReportType again rather than
 * keeping the first result.
 */
public final class FullReportTypeFactory implements d_2<FullReportType> {
  private final FullReportModule module;

  public FullReportTypeFactory(FullReportModule module) {
    this.module = module;
  }

  public static FullReportTypeFactory create(FullReportModule module) {
    return new FullReportTypeFactory(module);
  }

  public static FullReportType provideFullReportType(FullReportModule instance) {
    return f_2.f(instance.provideFullReportType());
  }

  @Override
  public FullReportType get() {
    return provideFullReportType(module);
  }
}
