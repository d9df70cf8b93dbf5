package app.suggest;

import app.collab.talvimex2.CollabTagRepository;
import app.context.di.UserStorage;
import app.database.CallDao;
import app.workspace2.WorkspacePreferences;
import javax.inject.Provider;
import contact2.ContactRepository;
import dagger.internal.Factory;
import workspace.WorkspaceRepository;

/**
 * Builds an ContactSuggestStore from six injected holders. It keeps the holders themselves and reads
 * their values only when get() runs.
 */
public final class BundleFactory implements Factory<ContactSuggestStore> {
  private final Provider<ContactRepository> firstProvider;

  private final Provider<CallDao> secondProvider;

  private final Provider<WorkspacePreferences> thirdProvider;

  private final Provider<WorkspaceRepository> fourthProvider;

  private final Provider<UserStorage> fifthProvider;

  private final Provider<CollabTagRepository> sixthProvider;

  public BundleFactory(Provider<ContactRepository> firstProvider,
      Provider<CallDao> secondProvider, Provider<WorkspacePreferences> thirdProvider,
      Provider<WorkspaceRepository> fourthProvider, Provider<UserStorage> fifthProvider,
      Provider<CollabTagRepository> sixthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  @Override
  public ContactSuggestStore get() {
    // Each call reads all six holders again and builds a new ContactSuggestStore. Nothing is cached
    // here, so any sharing comes from what the holders return.
    return provide(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get(), sixthProvider.get());
  }

  public static BundleFactory create(Provider<ContactRepository> firstProvider,
      Provider<CallDao> secondProvider, Provider<WorkspacePreferences> thirdProvider,
      Provider<WorkspaceRepository> fourthProvider, Provider<UserStorage> fifthProvider,
      Provider<CollabTagRepository> sixthProvider) {
    return new BundleFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  /**
   * Callers that already have the six dependencies can use this static method without a factory.
   * Arguments go in ContactSuggestStore's constructor order.
   */
  public static ContactSuggestStore provide(ContactRepository contactRepository, CallDao cd,
      WorkspacePreferences wp, WorkspaceRepository wr, UserStorage u, CollabTagRepository c) {
    return new ContactSuggestStore(contactRepository, cd, wp, wr, u, c);
  }
}
