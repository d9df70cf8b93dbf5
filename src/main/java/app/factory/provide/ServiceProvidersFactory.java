package app.factory.provide;

import app.businesscard3.BusinessCardMessageRepository;
import app.messages.usecase.GetMessageUseCase;
import app.messages.usecase.RemoveMessagesUseCase;

import bq.a_2;

import pp.d_2;

/**
 * This factory builds BusinessCardMessageViewModel, whatever its class name suggests.
 * sessionIdProvider supplies BusinessCardMessageFragment.Args.
 */
public final class ServiceProvidersFactory implements d_2<BusinessCardMessageViewModel> {
  private final a_2<BusinessCardMessageFragment.Args> sessionIdProvider;

  private final a_2<GetMessageUseCase> getMessageUseCaseProvider;

  private final a_2<RemoveMessagesUseCase> removeMessagesUseCaseProvider;

  private final a_2<BusinessCardMessageRepository> businessCardStoreProvider;

  public ServiceProvidersFactory(a_2<BusinessCardMessageFragment.Args> sessionIdProvider,
      a_2<GetMessageUseCase> getMessageUseCaseProvider,
      a_2<RemoveMessagesUseCase> removeMessagesUseCaseProvider,
      a_2<BusinessCardMessageRepository> businessCardStoreProvider) {
    this.sessionIdProvider = sessionIdProvider;
    this.getMessageUseCaseProvider = getMessageUseCaseProvider;
    this.removeMessagesUseCaseProvider = removeMessagesUseCaseProvider;
    this.businessCardStoreProvider = businessCardStoreProvider;
  }

  /**
   * Each get() pulls all four dependencies, left to right, and returns a new view model; no
   * instance is kept.
   */
  @Override
  public BusinessCardMessageViewModel get() {
    return provideInstance(sessionIdProvider.get(), getMessageUseCaseProvider.get(), removeMessagesUseCaseProvider.get(), businessCardStoreProvider.get());
  }

  public static ServiceProvidersFactory create(
      a_2<BusinessCardMessageFragment.Args> sessionIdProvider,
      a_2<GetMessageUseCase> getMessageUseCaseProvider,
      a_2<RemoveMessagesUseCase> removeMessagesUseCaseProvider,
      a_2<BusinessCardMessageRepository> businessCardStoreProvider) {
    return new ServiceProvidersFactory(sessionIdProvider, getMessageUseCaseProvider, removeMessagesUseCaseProvider, businessCardStoreProvider);
  }

  /**
   * Arguments go to the constructor in the order declared here; keep both in step when adding a
   * dependency.
   */
  public static BusinessCardMessageViewModel provideInstance(BusinessCardMessageFragment.Args sessionId,
      GetMessageUseCase getMessageUseCase, RemoveMessagesUseCase removeMessagesUseCase,
      BusinessCardMessageRepository businessCardStore) {
    return new BusinessCardMessageViewModel(sessionId, getMessageUseCase, removeMessagesUseCase, businessCardStore);
  }
}
