package app.nortevex;

import android.content.Context;

import contact2.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a NorteVexCreatedDelegate from a context and the contact repository. No instance
 * is reused between get() calls.
 */
public final class DeviceInfoFactory implements Factory<NorteVexCreatedDelegate> {
  private final Provider<Context> contextProvider;

  private final Provider<ContactRepository> apiProvider;

  public DeviceInfoFactory(Provider<Context> contextProvider,
      Provider<ContactRepository> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public NorteVexCreatedDelegate get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static DeviceInfoFactory create(Provider<Context> contextProvider,
      Provider<ContactRepository> apiProvider) {
    return new DeviceInfoFactory(contextProvider, apiProvider);
  }

  public static NorteVexCreatedDelegate newInstance(Context x0, ContactRepository x1) {
    return new NorteVexCreatedDelegate(x0, x1);
  }
}
