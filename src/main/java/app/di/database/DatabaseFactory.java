/*
 * Builds ContactNoteServiceImpl for Dagger from an AppDatabase, a ContactNoteDao, a
 * ContactNoteMapper, a UserStorage and WorkspacePreferences. SingletonFactory in this package can
 * produce the ContactNoteMapper without any inputs. The providers are stored at construction and
 * resolved together only when get is called, so building the factory touches none of the five
 * dependencies.
 */
package app.di.database;

import ai.sync.calls.calls.data.AppDatabase;

import app.context.di.UserStorage;

import app.contactnote.ContactNoteDao;

import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DatabaseFactory implements Factory<ContactNoteServiceImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<ContactNoteDao> daoProvider;

  private final Provider<ContactNoteMapper> repositoryProvider;

  private final Provider<UserStorage> networkProvider;

  private final Provider<WorkspacePreferences> schedulerProvider;

  public DatabaseFactory(Provider<AppDatabase> databaseProvider,
      Provider<ContactNoteDao> daoProvider,
      Provider<ContactNoteMapper> repositoryProvider, Provider<UserStorage> networkProvider,
      Provider<WorkspacePreferences> schedulerProvider) {
    this.databaseProvider = databaseProvider;
    this.daoProvider = daoProvider;
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static DatabaseFactory create(Provider<AppDatabase> databaseProvider,
      Provider<ContactNoteDao> daoProvider,
      Provider<ContactNoteMapper> repositoryProvider, Provider<UserStorage> networkProvider,
      Provider<WorkspacePreferences> schedulerProvider) {
    return new DatabaseFactory(databaseProvider, daoProvider, repositoryProvider, networkProvider, schedulerProvider);
  }

  public static ContactNoteServiceImpl newInstance(AppDatabase database,
      ContactNoteDao dao, ContactNoteMapper repository, UserStorage network,
      WorkspacePreferences scheduler) {
    // Arguments go to the constructor as database, DAO, mapper, user storage, workspace
    // preferences; keep this order aligned with ContactNoteServiceImpl.
    return new ContactNoteServiceImpl(database, dao, repository, network, scheduler);
  }

  @Override
  public ContactNoteServiceImpl get() {
    // All five providers are resolved before the constructor runs; if any one throws, no service
    // is built.
    return newInstance(databaseProvider.get(), daoProvider.get(), repositoryProvider.get(), networkProvider.get(), schedulerProvider.get());
  }
}
