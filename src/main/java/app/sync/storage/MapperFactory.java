package app.sync.storage;

import javax.inject.Provider;

import calldata.CallDtoMapper;

import dagger.internal.Factory;

/**
 * Wraps the provider's CallDtoMapper in a new CallEntityMapper on every get(). No instance is
 * kept.
 */
public final class MapperFactory implements Factory<CallEntityMapper> {
    private final Provider<CallDtoMapper> dtoProvider;

    public MapperFactory(Provider<CallDtoMapper> dtoProvider) {
        this.dtoProvider = dtoProvider;
    }

    public static MapperFactory create(Provider<CallDtoMapper> dtoProvider) {
        return new MapperFactory(dtoProvider);
    }

    public static CallEntityMapper newInstance(CallDtoMapper dto) {
        return new CallEntityMapper(dto);
    }

    @Override
    public CallEntityMapper get() {
        return newInstance(dtoProvider.get());
    }
}
