/*
 * Builds SaveContactsUseCase objects for Dagger from three providers. The instance method get()
 * pulls one value from each provider in constructor-argument order and hands them to the static
 * provideInstance, which only calls the constructor. create wraps existing providers, and
 * provideInstance builds an instance straight from values that are already resolved.
 */
package app.calls.di2;

import ai.sync.calls.calls.data.AppDatabase;

import app.devicecontacts.DeviceContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallDaoFactory implements Factory<SaveContactsUseCase> {
  /**
   * Every provider is asked again on each get(), so whether the database, use case and repository
   * are shared between calls depends on how each provider is bound, not on this class.
   */
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<SaveCallerInfoUseCase> dataServiceProvider;

  private final Provider<DeviceContactRepository> timerProvider;

  public CallDaoFactory(Provider<AppDatabase> databaseProvider,
      Provider<SaveCallerInfoUseCase> dataServiceProvider,
      Provider<DeviceContactRepository> timerProvider) {
    this.databaseProvider = databaseProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.timerProvider = timerProvider;
  }

  public static CallDaoFactory create(Provider<AppDatabase> databaseProvider,
      Provider<SaveCallerInfoUseCase> dataServiceProvider,
      Provider<DeviceContactRepository> timerProvider) {
    return new CallDaoFactory(databaseProvider, dataServiceProvider, timerProvider);
  }

  public static SaveContactsUseCase provideInstance(AppDatabase database,
      SaveCallerInfoUseCase dataService, DeviceContactRepository timer) {
    return new SaveContactsUseCase(database, dataService, timer);
  }

  @Override
  public SaveContactsUseCase get() {
    return provideInstance(databaseProvider.get(), dataServiceProvider.get(), timerProvider.get());
  }
}
