package app.calllog.list;

import app.calls.history.CallHistoryRepository;

import bq.a_2;

import pp.d_2;

/**
 * Each get() call builds a new CallLogViewModel and asks both fields for fresh values; nothing is
 * cached here.
 */
public final class CallLogInfoFactory implements d_2<CallLogViewModel> {
  private final a_2<CallHistoryRepository> storeProvider;

  private final a_2<CallLogViewModel.CallLogArguments> factoryProvider;

  public CallLogInfoFactory(a_2<CallHistoryRepository> storeProvider,
      a_2<CallLogViewModel.CallLogArguments> factoryProvider) {
    this.storeProvider = storeProvider;
    this.factoryProvider = factoryProvider;
  }

  public static CallLogInfoFactory create(a_2<CallHistoryRepository> storeProvider,
      a_2<CallLogViewModel.CallLogArguments> factoryProvider) {
    return new CallLogInfoFactory(storeProvider, factoryProvider);
  }

  /**
   * Arguments are passed in constructor order, repository first; keep it in step with the
   * CallLogViewModel constructor.
   */
  public static CallLogViewModel newInstance(CallHistoryRepository store,
      CallLogViewModel.CallLogArguments factory) {
    return new CallLogViewModel(store, factory);
  }

  @Override
  public CallLogViewModel get() {
    return newInstance(storeProvider.get(), factoryProvider.get());
  }
}
