/*
 * Supplies GetCallersInfoUseCase instances by resolving a UserStorage, a CallersApi and a
 * ContactMapper from their providers and passing them by position to the use case constructor. The
 * factory keeps only the three providers, so each get() call produces a new use case object.
 */
package app.calls.di2;

import ai.sync.calls.syvitec.domain.contact.GetCallersInfoUseCase;

import app.context.di.UserStorage;

import app.di.caller.CallersApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallersInfoUseCaseFactory implements Factory<GetCallersInfoUseCase> {
  private final Provider<UserStorage> contactRepositoryProvider;

  private final Provider<CallersApi> callLogProvider;

  private final Provider<ContactMapper> contactDataProvider;

  public CallersInfoUseCaseFactory(Provider<UserStorage> contactRepositoryProvider,
      Provider<CallersApi> callLogProvider, Provider<ContactMapper> contactDataProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.callLogProvider = callLogProvider;
    this.contactDataProvider = contactDataProvider;
  }

  public static CallersInfoUseCaseFactory create(
      Provider<UserStorage> contactRepositoryProvider,
      Provider<CallersApi> callLogProvider, Provider<ContactMapper> contactDataProvider) {
    return new CallersInfoUseCaseFactory(contactRepositoryProvider, callLogProvider, contactDataProvider);
  }

  public static GetCallersInfoUseCase provideInstance(UserStorage contactRepository,
      CallersApi callLog, ContactMapper contactData) {
    return new GetCallersInfoUseCase(contactRepository, callLog, contactData);
  }

  @Override
  public GetCallersInfoUseCase get() {
    // Arguments are matched by position, so each provider's generic type, not its field name,
    // decides which constructor slot it fills.
    return provideInstance(contactRepositoryProvider.get(), callLogProvider.get(), contactDataProvider.get());
  }
}
