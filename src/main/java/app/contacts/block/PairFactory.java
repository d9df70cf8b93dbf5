package app.contacts.block;

import app.util2.PhoneFormatter;

/**
 * Builds a new BlockedUserItemAdapter on each get(). The DisabledContactsContract is resolved
 * first, then the PhoneFormatter.
 */
public final class PairFactory implements pp.d_2<BlockedUserItemAdapter> {
  private final bq.a_2<DisabledContactsContract> firstProvider;

  private final bq.a_2<PhoneFormatter> secondProvider;

  public PairFactory(bq.a_2<DisabledContactsContract> firstProvider,
      bq.a_2<PhoneFormatter> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public BlockedUserItemAdapter get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static PairFactory create(bq.a_2<DisabledContactsContract> firstProvider,
      bq.a_2<PhoneFormatter> secondProvider) {
    return new PairFactory(firstProvider, secondProvider);
  }

  public static BlockedUserItemAdapter newInstance(DisabledContactsContract arg0,
      PhoneFormatter arg1) {
    return new BlockedUserItemAdapter(arg0, arg1);
  }
}
