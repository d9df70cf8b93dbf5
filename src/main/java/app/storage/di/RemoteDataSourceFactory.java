/*
 * Creates a new GetShareIntentUseCase on every get() around the Context resolved from its
 * provider; newInstance() does the same for a Context already in hand, and create() only wraps the
 * provider.
 */
package app.storage.di;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RemoteDataSourceFactory implements Factory<GetShareIntentUseCase> {
    private final Provider<Context> contextProvider;

    public RemoteDataSourceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static RemoteDataSourceFactory create(Provider<Context> contextProvider) {
        return new RemoteDataSourceFactory(contextProvider);
    }

    @Override
    public GetShareIntentUseCase get() {
        return newInstance(this.contextProvider.get());
    }

    public static GetShareIntentUseCase newInstance(Context context) {
        return new GetShareIntentUseCase(context);
    }
}
