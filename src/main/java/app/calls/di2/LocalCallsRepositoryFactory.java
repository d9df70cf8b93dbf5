/*
 * Produces LoadCallersInfoUseCase from a ContactDao, the AppDatabase, a GetCallersInfoUseCase and
 * a SaveCallerInfoUseCase. The last two are the types built by CallersInfoUseCaseFactory and
 * DataServiceFactory. get() resolves the four providers and hands the values by position to
 * provideInstance, which calls the constructor. PresenterFactory in turn takes a
 * LoadCallersInfoUseCase as its first input.
 */
package app.calls.di2;

import ai.sync.calls.calls.data.AppDatabase;
import ai.sync.calls.syvitec.domain.contact.GetCallersInfoUseCase;

import app.contacts.dao.ContactDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalCallsRepositoryFactory implements Factory<LoadCallersInfoUseCase> {
  private final Provider<ContactDao> cacheProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<GetCallersInfoUseCase> callersInfoUseCaseProvider;

  private final Provider<SaveCallerInfoUseCase> serviceProvider;

  public LocalCallsRepositoryFactory(Provider<ContactDao> cacheProvider,
      Provider<AppDatabase> databaseProvider,
      Provider<GetCallersInfoUseCase> callersInfoUseCaseProvider,
      Provider<SaveCallerInfoUseCase> serviceProvider) {
    this.cacheProvider = cacheProvider;
    this.databaseProvider = databaseProvider;
    this.callersInfoUseCaseProvider = callersInfoUseCaseProvider;
    this.serviceProvider = serviceProvider;
  }

  public static LocalCallsRepositoryFactory create(Provider<ContactDao> cacheProvider,
      Provider<AppDatabase> databaseProvider,
      Provider<GetCallersInfoUseCase> callersInfoUseCaseProvider,
      Provider<SaveCallerInfoUseCase> serviceProvider) {
    return new LocalCallsRepositoryFactory(cacheProvider, databaseProvider, callersInfoUseCaseProvider, serviceProvider);
  }

  public static LoadCallersInfoUseCase provideInstance(ContactDao cache, AppDatabase database,
      GetCallersInfoUseCase callersInfoUseCase, SaveCallerInfoUseCase service) {
    return new LoadCallersInfoUseCase(cache, database, callersInfoUseCase, service);
  }

  @Override
  public LoadCallersInfoUseCase get() {
    // Calling get() twice yields two distinct LoadCallersInfoUseCase objects, though their
    // dependencies may be shared if the providers are scoped.
    return provideInstance(cacheProvider.get(), databaseProvider.get(), callersInfoUseCaseProvider.get(), serviceProvider.get());
  }
}
