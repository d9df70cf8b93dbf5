/*
 * Builds a CallSession from five collaborators: a ContactNoteUseCase, a CallInfoSource, a
 * CallCounter, an EventSink and a TabChangeSource. get() resolves each provider and passes the
 * results straight to a new CallSession. create and newInstance expose the same construction as
 * static calls.
 */
package app.mimerix;

import app.di.ContactNoteUseCase;
import app.di.factory.TabChangeSource;

import analytics.EventSink;

import aftercall2.CallCounter;
import aftercall2.CallInfoSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallSessionFactory implements Factory<CallSession> {
  private final Provider<ContactNoteUseCase> schedulerProvider;

  private final Provider<CallInfoSource> settingsProvider;

  private final Provider<CallCounter> configProvider;

  private final Provider<EventSink> userProvider;

  private final Provider<TabChangeSource> clockProvider;

  public CallSessionFactory(Provider<ContactNoteUseCase> schedulerProvider,
      Provider<CallInfoSource> settingsProvider, Provider<CallCounter> configProvider,
      Provider<EventSink> userProvider, Provider<TabChangeSource> clockProvider) {
    this.schedulerProvider = schedulerProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
    this.userProvider = userProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public CallSession get() {
    // Providers are resolved left to right in constructor order, so any work done while resolving
    // one dependency happens before the next is requested.
    return newInstance(schedulerProvider.get(), settingsProvider.get(), configProvider.get(), userProvider.get(), clockProvider.get());
  }

  public static CallSessionFactory create(Provider<ContactNoteUseCase> schedulerProvider,
      Provider<CallInfoSource> settingsProvider, Provider<CallCounter> configProvider,
      Provider<EventSink> userProvider, Provider<TabChangeSource> clockProvider) {
    return new CallSessionFactory(schedulerProvider, settingsProvider, configProvider, userProvider, clockProvider);
  }

  /**
   * Skips providers entirely, so a caller can build a CallSession from already-resolved
   * dependencies without a factory instance.
   */
  public static CallSession newInstance(ContactNoteUseCase x0, CallInfoSource x1, CallCounter x2,
      EventSink x3, TabChangeSource x4) {
    return new CallSession(x0, x1, x2, x3, x4);
  }
}
