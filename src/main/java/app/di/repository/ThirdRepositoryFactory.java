/*
 * Produces a new RestorePersonalNotesUseCase on each get() call, built around the
 * PersonalNotesSync that the held provider returns at that moment.
 */
package app.di.repository;

import app.notes.sync.PersonalNotesSync;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ThirdRepositoryFactory implements Factory<RestorePersonalNotesUseCase> {
    private final Provider<PersonalNotesSync> provider;

    public ThirdRepositoryFactory(final Provider<PersonalNotesSync> provider) {
        this.provider = provider;
    }

    public static ThirdRepositoryFactory create(Provider<PersonalNotesSync> provider) {
        return new ThirdRepositoryFactory(provider);
    }

    /**
     * Same construction without a provider, for callers that already hold the sync object.
     */
    public static RestorePersonalNotesUseCase newInstance(PersonalNotesSync sync) {
        return new RestorePersonalNotesUseCase(sync);
    }

    @Override
    public RestorePersonalNotesUseCase get() {
        return newInstance(provider.get());
    }
}
