/*
 * Turns a BlockedUserItemAdapter, taken from its provider on every get(), into the DiffListAdapter
 * by passing it to the module's provideAdapter. The result is the type that
 * DisabledContactsFragmentMembersInjector assigns to the fragment's adapter field.
 */
package app.contacts.block;

import adapter.diff.DiffListAdapter;

public final class ValueProviderFactory implements dagger.internal.Factory<DiffListAdapter> {
  private final DisabledContactsModule bindingFactory;

  private final javax.inject.Provider<BlockedUserItemAdapter> valueProvider;

  public ValueProviderFactory(DisabledContactsModule bindingFactory,
      javax.inject.Provider<BlockedUserItemAdapter> valueProvider) {
    this.bindingFactory = bindingFactory;
    this.valueProvider = valueProvider;
  }

  @Override
  public DiffListAdapter get() {
    return newInstance(bindingFactory, valueProvider.get());
  }

  public static ValueProviderFactory create(DisabledContactsModule bindingFactory,
      javax.inject.Provider<BlockedUserItemAdapter> valueProvider) {
    return new ValueProviderFactory(bindingFactory, valueProvider);
  }

  public static DiffListAdapter newInstance(DisabledContactsModule instance,
      BlockedUserItemAdapter value) {
    // Throws rather than returning null if provideAdapter yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAdapter(value));
  }
}
