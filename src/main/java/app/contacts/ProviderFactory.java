/*
 * Builds a DeviceContactMapper around a PhoneFormatter pulled from the stored Provider on each
 * get(), so each call returns a new mapper. WrapperFactory in this package then wraps such a
 * mapper in a ContactLoader.
 */
package app.contacts;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<DeviceContactMapper> {
    private final Provider<PhoneFormatter> provider;

    public ProviderFactory(Provider<PhoneFormatter> provider) {
        this.provider = provider;
    }

    @Override
    public DeviceContactMapper get() {
        return newInstance(this.provider.get());
    }

    public static ProviderFactory create(Provider<PhoneFormatter> provider) {
        return new ProviderFactory(provider);
    }

    public static DeviceContactMapper newInstance(PhoneFormatter phoneFormatter) {
        return new DeviceContactMapper(phoneFormatter);
    }
}
