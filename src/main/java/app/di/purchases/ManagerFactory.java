/*
 * Builds a new ServerBillingRepository on every get() from a PurchasesApi and a UserStorage, each
 * taken from its own provider when the call runs.
 */
package app.di.purchases;

import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ManagerFactory implements Factory<ServerBillingRepository> {
  private final Provider<PurchasesApi> dataProvider;

  private final Provider<UserStorage> repositoryProvider;

  public ManagerFactory(final Provider<PurchasesApi> dataProvider,
      final Provider<UserStorage> repositoryProvider) {
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ManagerFactory create(Provider<PurchasesApi> dataProvider,
      Provider<UserStorage> repositoryProvider) {
    return new ManagerFactory(dataProvider, repositoryProvider);
  }

  public static ServerBillingRepository newInstance(PurchasesApi data, UserStorage repository) {
    return new ServerBillingRepository(data, repository);
  }

  @Override
  public ServerBillingRepository get() {
    // The data provider is queried before the repository provider; if either throws, no repository
    // is created.
    return newInstance(dataProvider.get(), repositoryProvider.get());
  }
}
