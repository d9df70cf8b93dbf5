/*
 * Supplies a ParallelContactProcessor for Dagger from an ExecutorHolder and a ContactItemMapper.
 * get() takes one value from each provider and passes both to newInstance, which calls the
 * constructor with the executor holder first and the mapper second.
 */
package app.contacts5;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CompositeFactory implements Factory<ParallelContactProcessor> {
  private final Provider<ExecutorHolder> fileProvider;

  private final Provider<ContactItemMapper> bridgeProvider;

  public CompositeFactory(Provider<ExecutorHolder> fileProvider,
      Provider<ContactItemMapper> bridgeProvider) {
    this.fileProvider = fileProvider;
    this.bridgeProvider = bridgeProvider;
  }

  public static CompositeFactory create(Provider<ExecutorHolder> fileProvider,
      Provider<ContactItemMapper> bridgeProvider) {
    return new CompositeFactory(fileProvider, bridgeProvider);
  }

  public static ParallelContactProcessor newInstance(ExecutorHolder fileParser,
      ContactItemMapper bridge) {
    return new ParallelContactProcessor(fileParser, bridge);
  }

  @Override
  public ParallelContactProcessor get() {
    // The executor provider is resolved before the mapper provider, and each call builds a new
    // processor.
    return newInstance(fileProvider.get(), bridgeProvider.get());
  }
}
