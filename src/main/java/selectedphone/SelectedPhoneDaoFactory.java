/*
 * Builds a SelectedPhoneRepositoryImpl around a SelectedPhoneDao resolved from its provider. A new
 * repository is constructed on every get() call.
 */
package selectedphone;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectedPhoneDaoFactory implements Factory<SelectedPhoneRepositoryImpl> {
  private final Provider<SelectedPhoneDao> daoProvider;

  public SelectedPhoneDaoFactory(Provider<SelectedPhoneDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SelectedPhoneRepositoryImpl get() {
    // The DAO comes from the provider each time, and the repository wraps whatever instance it
    // returns.
    return newInstance(daoProvider.get());
  }

  public static SelectedPhoneDaoFactory create(Provider<SelectedPhoneDao> daoProvider) {
    return new SelectedPhoneDaoFactory(daoProvider);
  }

  public static SelectedPhoneRepositoryImpl newInstance(SelectedPhoneDao x0) {
    return new SelectedPhoneRepositoryImpl(x0);
  }
}
