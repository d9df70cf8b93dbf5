/*
 * Returns the INotesRouter made by FullReportModule.provideNotesRouter, using the module instance
 * given to the constructor. Each get call repeats that module call through newInstance.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.INotesRouter;

import dagger.internal.Factory;

public final class NotesRouterFactory implements Factory<INotesRouter> {
  private final FullReportModule moduleProvider;

  public NotesRouterFactory(FullReportModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  public static NotesRouterFactory create(FullReportModule moduleProvider) {
    return new NotesRouterFactory(moduleProvider);
  }

  public static INotesRouter newInstance(FullReportModule instance) {
    return instance.provideNotesRouter();
  }

  @Override
  public INotesRouter get() {
    return newInstance(moduleProvider);
  }
}
