/*
 * Dagger factory that gets an UploadFileResult by having the FieldsArgsFactory module read fields
 * from a MatchFieldsFragment. The module is fixed when the factory is built, while the fragment is
 * fetched from its provider on every get(), so each call runs readFields again.
 */
package app.di.api;

import app.evvato.MatchFieldsFragment;
import app.evvato.UploadFileResult;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<UploadFileResult> {
    private final FieldsArgsFactory module;
    private final Provider<MatchFieldsFragment> serviceProvider;

    public ApiServiceFactory(FieldsArgsFactory fieldsArgsFactory, Provider<MatchFieldsFragment> provider) {
        this.module = fieldsArgsFactory;
        this.serviceProvider = provider;
    }

    public static ApiServiceFactory create(FieldsArgsFactory fieldsArgsFactory, Provider<MatchFieldsFragment> provider) {
        return new ApiServiceFactory(fieldsArgsFactory, provider);
    }

    public static UploadFileResult newInstance(FieldsArgsFactory fieldsArgsFactory, MatchFieldsFragment fragment) {
        // checkNotNullFromProvides throws if readFields returns null, so a null result fails here
        // instead of being injected.
        return Preconditions.checkNotNullFromProvides(fieldsArgsFactory.readFields(fragment));
    }

    @Override
    public UploadFileResult get() {
        return newInstance(this.module, this.serviceProvider.get());
    }
}
