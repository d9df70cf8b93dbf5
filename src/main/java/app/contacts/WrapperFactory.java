package app.contacts;

import bq.a_2;

import pp.d_2;

public final class WrapperFactory implements d_2<ContactLoader> {
    private final a_2<DeviceContactMapper> provider;

    public WrapperFactory(a_2<DeviceContactMapper> provider) {
        this.provider = provider;
    }

    @Override
    public ContactLoader get() {
        // Each call gets a mapper from provider and wraps it in a new ContactLoader. Nothing is
        // cached here.
        return newInstance(this.provider.get());
    }

    public static WrapperFactory create(a_2<DeviceContactMapper> provider) {
        return new WrapperFactory(provider);
    }

    public static ContactLoader newInstance(DeviceContactMapper mapper) {
        return new ContactLoader(mapper);
    }
}
