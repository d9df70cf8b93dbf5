/*
 * Dagger factory that wraps the HasMeetingsDao from its provider in a new HasMeetingsRepository on
 * each get(). provideDao is the static form for code that already holds a DAO.
 */
package app.contacts.meetings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingsContactDaoFactory implements Factory<HasMeetingsRepository> {
    private final Provider<HasMeetingsDao> daoProvider;

    public MeetingsContactDaoFactory(Provider<HasMeetingsDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    public static MeetingsContactDaoFactory create(Provider<HasMeetingsDao> daoProvider) {
        return new MeetingsContactDaoFactory(daoProvider);
    }

    public static HasMeetingsRepository provideDao(HasMeetingsDao dao) {
        return new HasMeetingsRepository(dao);
    }

    @Override
    public HasMeetingsRepository get() {
        HasMeetingsRepository repository = provideDao(daoProvider.get());
        return repository;
    }
}
