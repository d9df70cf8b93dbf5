/*
 * Creates a new GenerateCsvFileUseCase on each get() from a Context and a CsvFileWriter, both
 * resolved from their providers at call time. newInstance() is the plain constructor call for
 * callers already holding both; create() just stores the two providers.
 */
package app.storage.di;

import android.content.Context;
import javax.inject.Provider;
import export.csv.CsvFileWriter;
import dagger.internal.Factory;

public final class LocalDataSourceFactory implements Factory<GenerateCsvFileUseCase> {
    private final Provider<Context> contextProvider;

    private final Provider<CsvFileWriter> apiProvider;

    public LocalDataSourceFactory(Provider<Context> contextProvider, Provider<CsvFileWriter> apiProvider) {
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
    }

    public static LocalDataSourceFactory create(Provider<Context> contextProvider, Provider<CsvFileWriter> apiProvider) {
        return new LocalDataSourceFactory(contextProvider, apiProvider);
    }

    @Override
    public GenerateCsvFileUseCase get() {
        // No null checks; whatever the providers return is passed straight to the constructor.
        return newInstance(this.contextProvider.get(), this.apiProvider.get());
    }

    public static GenerateCsvFileUseCase newInstance(Context context, CsvFileWriter api) {
        return new GenerateCsvFileUseCase(context, api);
    }
}
