package app.sync.storage;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Wraps the provider's call DTO mapper in a new CallEntityMapper on every get(). No instance is
 * kept.
 */
public final class MapperFactory implements Factory<CallEntityMapper> {
    private final Provider<app.calls.mapper.CallEntityMapper> dtoProvider;

    public MapperFactory(Provider<app.calls.mapper.CallEntityMapper> dtoProvider) {
        this.dtoProvider = dtoProvider;
    }

    public static MapperFactory create(Provider<app.calls.mapper.CallEntityMapper> dtoProvider) {
        return new MapperFactory(dtoProvider);
    }

    public static CallEntityMapper newInstance(app.calls.mapper.CallEntityMapper dto) {
        return new CallEntityMapper(dto);
    }

    @Override
    public CallEntityMapper get() {
        return newInstance(dtoProvider.get());
    }
}
