/*
 * Provides PersonalNoteServiceImpl for Dagger from a single PersonalNoteDao. get resolves the DAO
 * provider on each call and builds the service through newInstance, which can also be called
 * directly with a DAO already in hand.
 */
package app.di.database;

import app.contactnote.PersonalNoteDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CallsSourceFactory implements Factory<PersonalNoteServiceImpl> {
  private final Provider<PersonalNoteDao> sourceProvider;

  public CallsSourceFactory(Provider<PersonalNoteDao> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static CallsSourceFactory create(Provider<PersonalNoteDao> sourceProvider) {
    return new CallsSourceFactory(sourceProvider);
  }

  public static PersonalNoteServiceImpl newInstance(PersonalNoteDao source) {
    return new PersonalNoteServiceImpl(source);
  }

  @Override
  public PersonalNoteServiceImpl get() {
    return newInstance(sourceProvider.get());
  }
}
