/*
 * Builds a ContactLoader around a DeviceContactMapper taken from the stored Provider on each
 * get(). newInstance does the same from a ready mapper, and create wraps a Provider in a new
 * factory.
 */
package app.contacts;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WrapperFactory implements Factory<ContactLoader> {
    private final Provider<DeviceContactMapper> provider;

    public WrapperFactory(Provider<DeviceContactMapper> provider) {
        this.provider = provider;
    }

    @Override
    public ContactLoader get() {
        return newInstance(this.provider.get());
    }

    public static WrapperFactory create(Provider<DeviceContactMapper> provider) {
        return new WrapperFactory(provider);
    }

    public static ContactLoader newInstance(DeviceContactMapper mapper) {
        return new ContactLoader(mapper);
    }
}
