package app.contacts;

import app.util2.PhoneFormatter;

import bq.a_2;

import pp.d_2;

public final class ProviderFactory implements d_2<DeviceContactMapper> {
    private final a_2<PhoneFormatter> provider;

    public ProviderFactory(a_2<PhoneFormatter> provider) {
        this.provider = provider;
    }

    @Override
    public DeviceContactMapper get() {
        // No caching here: every get() asks provider for a PhoneFormatter and builds a new
        // DeviceContactMapper around it.
        return newInstance(this.provider.get());
    }

    public static ProviderFactory create(a_2<PhoneFormatter> provider) {
        return new ProviderFactory(provider);
    }

    public static DeviceContactMapper newInstance(PhoneFormatter phoneFormatter) {
        return new DeviceContactMapper(phoneFormatter);
    }
}
