/*
 * Builds a ContactMeetingCreatedDelegate from an Android Context and a ContactRepository. get()
 * resolves both providers and constructs a new delegate on every call. The static create and
 * newInstance let callers make the factory or the delegate directly.
 */
package app.nortevex;

import android.content.Context;

import contact2.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<ContactMeetingCreatedDelegate> {
  private final Provider<Context> contextProvider;

  private final Provider<ContactRepository> apiProvider;

  public DeviceInfoFactory(Provider<Context> contextProvider,
      Provider<ContactRepository> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ContactMeetingCreatedDelegate get() {
    // Nothing is cached, so two get() calls yield two distinct delegates.
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static DeviceInfoFactory create(Provider<Context> contextProvider,
      Provider<ContactRepository> apiProvider) {
    return new DeviceInfoFactory(contextProvider, apiProvider);
  }

  public static ContactMeetingCreatedDelegate newInstance(Context x0, ContactRepository x1) {
    return new ContactMeetingCreatedDelegate(x0, x1);
  }
}
