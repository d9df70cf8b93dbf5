/*
 * Dagger factory that builds a new CallLogViewModel on each get() call. It pulls a
 * CallHistoryRepository from storeProvider and a CallLogViewModel.CallLogArguments from
 * factoryProvider at that moment, and hands both to the view model's constructor.
 */
package app.calllog.list;

import app.calls.history.CallHistoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CallLogInfoFactory implements Factory<CallLogViewModel> {
  private final Provider<CallHistoryRepository> storeProvider;

  private final Provider<CallLogViewModel.CallLogArguments> factoryProvider;

  public CallLogInfoFactory(Provider<CallHistoryRepository> storeProvider,
      Provider<CallLogViewModel.CallLogArguments> factoryProvider) {
    this.storeProvider = storeProvider;
    this.factoryProvider = factoryProvider;
  }

  public static CallLogInfoFactory create(Provider<CallHistoryRepository> storeProvider,
      Provider<CallLogViewModel.CallLogArguments> factoryProvider) {
    return new CallLogInfoFactory(storeProvider, factoryProvider);
  }

  /**
   * Builds the view model from values already in hand, so callers that resolved the dependencies
   * themselves can skip the providers.
   */
  public static CallLogViewModel newInstance(CallHistoryRepository store,
      CallLogViewModel.CallLogArguments factory) {
    return new CallLogViewModel(store, factory);
  }

  @Override
  public CallLogViewModel get() {
    // Both providers are resolved on every call rather than once in the constructor, so each view
    // model gets whatever the providers return at that time.
    return newInstance(storeProvider.get(), factoryProvider.get());
  }
}
