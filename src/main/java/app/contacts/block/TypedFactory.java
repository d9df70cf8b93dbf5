/*
 * Builds a DisabledCallerViewModel from the fragment Args, a CallerBlockRepository and a
 * ContactDisplayFormatter, all three resolved from providers on each get(). Its first two inputs
 * are the types that NestedProviderFactory and ResultFactory produce through the module.
 */
package app.contacts.block;

import app.callerid.CallerBlockRepository;
import app.contacts3.ContactDisplayFormatter;

public final class TypedFactory implements dagger.internal.Factory<DisabledCallerViewModel> {
  private final javax.inject.Provider<DisabledContactsFragment.Args> entityProvider;

  private final javax.inject.Provider<CallerBlockRepository> settingsProvider;

  private final javax.inject.Provider<ContactDisplayFormatter> clientProvider;

  public TypedFactory(javax.inject.Provider<DisabledContactsFragment.Args> entityProvider,
      javax.inject.Provider<CallerBlockRepository> settingsProvider,
      javax.inject.Provider<ContactDisplayFormatter> clientProvider) {
    this.entityProvider = entityProvider;
    this.settingsProvider = settingsProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DisabledCallerViewModel get() {
    // Java evaluates these arguments left to right, so the Args are obtained before the
    // repository, and the repository before the formatter. If one provider throws, the later ones
    // are never called.
    return newInstance(entityProvider.get(), settingsProvider.get(), clientProvider.get());
  }

  public static TypedFactory create(javax.inject.Provider<DisabledContactsFragment.Args> entityProvider,
      javax.inject.Provider<CallerBlockRepository> settingsProvider,
      javax.inject.Provider<ContactDisplayFormatter> clientProvider) {
    return new TypedFactory(entityProvider, settingsProvider, clientProvider);
  }

  /**
   * Unlike the module-backed factories, this method makes no null check; the constructor receives
   * whatever it is given.
   */
  public static DisabledCallerViewModel newInstance(
      DisabledContactsFragment.Args arg0, CallerBlockRepository arg1,
      ContactDisplayFormatter arg2) {
    return new DisabledCallerViewModel(arg0, arg1, arg2);
  }
}
