package app.sync.storage;

import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new AccountStorageRepository per get(), fetching UserStorage before EntityRecordMapper.
 * A provider that throws leaves no repository behind.
 */
public final class ControllerFactory implements Factory<AccountStorageRepository> {
    private final Provider<UserStorage> clientProvider;
    private final Provider<EntityRecordMapper> parserProvider;

    public ControllerFactory(Provider<UserStorage> clientProvider, Provider<EntityRecordMapper> parserProvider) {
        this.clientProvider = clientProvider;
        this.parserProvider = parserProvider;
    }

    public static ControllerFactory create(Provider<UserStorage> clientProvider, Provider<EntityRecordMapper> parserProvider) {
        return new ControllerFactory(clientProvider, parserProvider);
    }

    public static AccountStorageRepository newInstance(UserStorage client, EntityRecordMapper parser) {
        return new AccountStorageRepository(client, parser);
    }

    @Override
    public AccountStorageRepository get() {
        return newInstance(clientProvider.get(), parserProvider.get());
    }
}
