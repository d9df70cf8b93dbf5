/*
 * Obtains a CallerBlockRepository from the module's provideAssistantUseCase, giving it the
 * fragment Args and a provider of CallerIdFacade. The Args are resolved on each get(), but the
 * CallerIdFacade provider is handed over unresolved, so the module decides whether and when a
 * facade is obtained.
 */
package app.contacts.block;

import app.callerid.CallerBlockRepository;
import app.callerid.CallerIdFacade;

public final class ResultFactory implements dagger.internal.Factory<CallerBlockRepository> {
  private final DisabledContactsModule bindingFactory;

  private final javax.inject.Provider<DisabledContactsFragment.Args> entityProvider;

  private final javax.inject.Provider<CallerIdFacade> settingsProvider;

  public ResultFactory(DisabledContactsModule bindingFactory,
      javax.inject.Provider<DisabledContactsFragment.Args> entityProvider,
      javax.inject.Provider<CallerIdFacade> settingsProvider) {
    this.bindingFactory = bindingFactory;
    this.entityProvider = entityProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CallerBlockRepository get() {
    // settingsProvider is passed without calling get(), unlike entityProvider; resolving it here
    // would build a facade on every call regardless of what the module does with it.
    return newInstance(bindingFactory, entityProvider.get(), settingsProvider);
  }

  public static ResultFactory create(DisabledContactsModule bindingFactory,
      javax.inject.Provider<DisabledContactsFragment.Args> entityProvider,
      javax.inject.Provider<CallerIdFacade> settingsProvider) {
    return new ResultFactory(bindingFactory, entityProvider, settingsProvider);
  }

  public static CallerBlockRepository newInstance(DisabledContactsModule instance,
      DisabledContactsFragment.Args entity, javax.inject.Provider<CallerIdFacade> settings) {
    // A null from provideAssistantUseCase makes checkNotNullFromProvides throw instead of letting
    // null reach the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssistantUseCase(entity, settings));
  }
}
