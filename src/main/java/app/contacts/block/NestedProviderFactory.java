/*
 * Produces the fragment's Args by passing a DisabledContactsFragment, taken from its provider on
 * each get(), to the module's provideArgs.
 */
package app.contacts.block;

public final class NestedProviderFactory implements dagger.internal.Factory<DisabledContactsFragment.Args> {
  private final DisabledContactsModule bindingFactory;

  private final javax.inject.Provider<DisabledContactsFragment> entityProvider;

  public NestedProviderFactory(DisabledContactsModule bindingFactory,
      javax.inject.Provider<DisabledContactsFragment> entityProvider) {
    this.bindingFactory = bindingFactory;
    this.entityProvider = entityProvider;
  }

  @Override
  public DisabledContactsFragment.Args get() {
    // The fragment is resolved on every call rather than stored in a field, so no Args are cached
    // by this factory.
    return newInstance(bindingFactory, entityProvider.get());
  }

  public static NestedProviderFactory create(DisabledContactsModule bindingFactory,
      javax.inject.Provider<DisabledContactsFragment> entityProvider) {
    return new NestedProviderFactory(bindingFactory, entityProvider);
  }

  public static DisabledContactsFragment.Args newInstance(
      DisabledContactsModule instance, DisabledContactsFragment entity) {
    // checkNotNullFromProvides throws if provideArgs returns null, so a caller never receives a
    // null Args from here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideArgs(entity));
  }
}
