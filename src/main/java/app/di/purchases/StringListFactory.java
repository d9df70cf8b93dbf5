/*
 * Supplies the product id list returned by BillingModule.provideProductIds, with no other inputs;
 * each get() calls the module again and throws if the result is null.
 */
package app.di.purchases;

import java.util.List;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class StringListFactory implements Factory<List<String>> {
  private final BillingModule managerProvider;

  public StringListFactory(final BillingModule managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static StringListFactory create(BillingModule managerProvider) {
    return new StringListFactory(managerProvider);
  }

  public static List<String> newInstance(BillingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideProductIds());
  }

  @Override
  public List<String> get() {
    // The list is whatever object the module returns; no copy is made here.
    return newInstance(managerProvider);
  }
}
