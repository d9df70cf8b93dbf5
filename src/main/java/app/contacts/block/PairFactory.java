/*
 * Wires a DisabledCallerContract and a PhoneFormatter into a BlockedUserItemAdapter through its
 * constructor. get() draws both from providers, while the static newInstance lets a caller that
 * already holds the two objects build the adapter without providers.
 */
package app.contacts.block;

import app.util2.PhoneFormatter;

/**
 * Builds a new BlockedUserItemAdapter on each get(). The DisabledCallerContract is resolved
 * first, then the PhoneFormatter.
 */
public final class PairFactory implements dagger.internal.Factory<BlockedUserItemAdapter> {
  private final javax.inject.Provider<DisabledCallerContract> firstProvider;

  private final javax.inject.Provider<PhoneFormatter> secondProvider;

  public PairFactory(javax.inject.Provider<DisabledCallerContract> firstProvider,
      javax.inject.Provider<PhoneFormatter> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public BlockedUserItemAdapter get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static PairFactory create(javax.inject.Provider<DisabledCallerContract> firstProvider,
      javax.inject.Provider<PhoneFormatter> secondProvider) {
    return new PairFactory(firstProvider, secondProvider);
  }

  /**
   * Argument order follows the adapter constructor; the two types differ, so swapping them fails
   * to compile.
   */
  public static BlockedUserItemAdapter newInstance(DisabledCallerContract arg0,
      PhoneFormatter arg1) {
    return new BlockedUserItemAdapter(arg0, arg1);
  }
}
