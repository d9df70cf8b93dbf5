/*
 * Builds a CallStorageRepository from a CallDao and a CallEntityMapper. get() resolves
 * gatewayProvider and then handlerProvider, and newInstance constructs a new repository.
 * MapperFactory, a Factory<CallEntityMapper>, fits handlerProvider and itself wraps the call DTO
 * mapper, so each get() here can also yield a fresh mapper.
 */
package app.sync.storage;

import app.database.CallDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UseCaseFactory implements Factory<CallStorageRepository> {
    private final Provider<CallDao> gatewayProvider;
    private final Provider<CallEntityMapper> handlerProvider;

    public UseCaseFactory(Provider<CallDao> gatewayProvider, Provider<CallEntityMapper> handlerProvider) {
        this.gatewayProvider = gatewayProvider;
        this.handlerProvider = handlerProvider;
    }

    public static UseCaseFactory create(Provider<CallDao> gatewayProvider, Provider<CallEntityMapper> handlerProvider) {
        return new UseCaseFactory(gatewayProvider, handlerProvider);
    }

    public static CallStorageRepository newInstance(CallDao gateway, CallEntityMapper handler) {
        return new CallStorageRepository(gateway, handler);
    }

    @Override
    public CallStorageRepository get() {
        return newInstance(gatewayProvider.get(), handlerProvider.get());
    }
}
