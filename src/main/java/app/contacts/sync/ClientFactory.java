/*
 * Wraps a CallBodyMapper, taken from its provider on each get(), in a new RemoteCallAdapter.
 * ScopeFactory in this package takes a provider of this adapter type as one of its inputs.
 */
package app.contacts.sync;

import app.calls.mapper.CallBodyMapper;

public final class ClientFactory implements dagger.internal.Factory<RemoteCallAdapter> {
  private final javax.inject.Provider<CallBodyMapper> optionsProvider;

  public ClientFactory(javax.inject.Provider<CallBodyMapper> optionsProvider) {
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RemoteCallAdapter get() {
    return newInstance(optionsProvider.get());
  }

  public static ClientFactory create(javax.inject.Provider<CallBodyMapper> optionsProvider) {
    return new ClientFactory(optionsProvider);
  }

  public static RemoteCallAdapter newInstance(CallBodyMapper arg0) {
    return new RemoteCallAdapter(arg0);
  }
}
