/*
 * Assembles a ContactsExportUseCase from a GenerateCsvFileUseCase, a GetShareIntentUseCase and a
 * ContactCsvBuilder, all resolved from providers each time get() runs. The first two are the types
 * that LocalDataSourceFactory and RemoteDataSourceFactory build, and the result type is in turn a
 * dependency that AppDatabaseFactory takes for ContactExportAction.
 */
package app.storage.di;

import javax.inject.Provider;
import export.csv.ContactCsvBuilder;
import dagger.internal.Factory;

public final class SyncRepositoryFactory implements Factory<ContactsExportUseCase> {
    private final Provider<GenerateCsvFileUseCase> dataSourceProvider;

    private final Provider<GetShareIntentUseCase> settingsProvider;

    private final Provider<ContactCsvBuilder> workerProvider;

    public SyncRepositoryFactory(Provider<GenerateCsvFileUseCase> dataSourceProvider, Provider<GetShareIntentUseCase> settingsProvider, Provider<ContactCsvBuilder> workerProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.settingsProvider = settingsProvider;
        this.workerProvider = workerProvider;
    }

    public static SyncRepositoryFactory create(Provider<GenerateCsvFileUseCase> dataSourceProvider, Provider<GetShareIntentUseCase> settingsProvider, Provider<ContactCsvBuilder> workerProvider) {
        return new SyncRepositoryFactory(dataSourceProvider, settingsProvider, workerProvider);
    }

    @Override
    public ContactsExportUseCase get() {
        // A fresh use case is built per call; nothing is cached, and argument order must match the
        // constructor.
        return newInstance(this.dataSourceProvider.get(), this.settingsProvider.get(), this.workerProvider.get());
    }

    public static ContactsExportUseCase newInstance(GenerateCsvFileUseCase dataSource, GetShareIntentUseCase settings, ContactCsvBuilder worker) {
        return new ContactsExportUseCase(dataSource, settings, worker);
    }
}
