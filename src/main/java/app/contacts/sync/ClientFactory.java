package app.contacts.sync;

import app.calls.mapper.CallBodyMapper;

/**
 * Each get() resolves a CallBodyMapper and wraps it in a new RemoteCallAdapter.
 */
public final class ClientFactory implements pp.d_2<RemoteCallAdapter> {
  private final bq.a_2<CallBodyMapper> optionsProvider;

  public ClientFactory(bq.a_2<CallBodyMapper> optionsProvider) {
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RemoteCallAdapter get() {
    return newInstance(optionsProvider.get());
  }

  public static ClientFactory create(bq.a_2<CallBodyMapper> optionsProvider) {
    return new ClientFactory(optionsProvider);
  }

  public static RemoteCallAdapter newInstance(CallBodyMapper arg0) {
    return new RemoteCallAdapter(arg0);
  }
}
