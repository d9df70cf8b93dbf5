/*
 * Builds a BusinessCardMessageViewModel from four providers: the fragment's Args, a
 * GetMessageUseCase, a RemoveMessagesUseCase and a BusinessCardMessageRepository. The constructor
 * or create() stores the providers. get() pulls one value from each provider on every call and
 * passes them to provideInstance, which calls the view model constructor. The factory keeps no
 * view model, so each get() returns a new one, and whether the dependencies are shared is up to
 * the providers passed in.
 */
package app.factory.provide;

import app.businesscard3.BusinessCardMessageRepository;
import app.messages.usecase.GetMessageUseCase;
import app.messages.usecase.RemoveMessagesUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceProvidersFactory implements Factory<BusinessCardMessageViewModel> {
  private final Provider<BusinessCardMessageFragment.Args> sessionIdProvider;

  private final Provider<GetMessageUseCase> getMessageUseCaseProvider;

  private final Provider<RemoveMessagesUseCase> removeMessagesUseCaseProvider;

  private final Provider<BusinessCardMessageRepository> businessCardStoreProvider;

  public ServiceProvidersFactory(Provider<BusinessCardMessageFragment.Args> sessionIdProvider,
      Provider<GetMessageUseCase> getMessageUseCaseProvider,
      Provider<RemoveMessagesUseCase> removeMessagesUseCaseProvider,
      Provider<BusinessCardMessageRepository> businessCardStoreProvider) {
    this.sessionIdProvider = sessionIdProvider;
    this.getMessageUseCaseProvider = getMessageUseCaseProvider;
    this.removeMessagesUseCaseProvider = removeMessagesUseCaseProvider;
    this.businessCardStoreProvider = businessCardStoreProvider;
  }

  @Override
  public BusinessCardMessageViewModel get() {
    // Java evaluates the arguments left to right, so if one provider throws, the later ones are
    // not called and no view model is built.
    return provideInstance(sessionIdProvider.get(), getMessageUseCaseProvider.get(), removeMessagesUseCaseProvider.get(), businessCardStoreProvider.get());
  }

  public static ServiceProvidersFactory create(
      Provider<BusinessCardMessageFragment.Args> sessionIdProvider,
      Provider<GetMessageUseCase> getMessageUseCaseProvider,
      Provider<RemoveMessagesUseCase> removeMessagesUseCaseProvider,
      Provider<BusinessCardMessageRepository> businessCardStoreProvider) {
    return new ServiceProvidersFactory(sessionIdProvider, getMessageUseCaseProvider, removeMessagesUseCaseProvider, businessCardStoreProvider);
  }

  /**
   * Lets a caller that already holds the four values skip the providers; the argument order must
   * match the view model constructor.
   */
  public static BusinessCardMessageViewModel provideInstance(BusinessCardMessageFragment.Args sessionId,
      GetMessageUseCase getMessageUseCase, RemoveMessagesUseCase removeMessagesUseCase,
      BusinessCardMessageRepository businessCardStore) {
    return new BusinessCardMessageViewModel(sessionId, getMessageUseCase, removeMessagesUseCase, businessCardStore);
  }
}
