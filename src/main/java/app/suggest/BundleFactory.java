package app.suggest;

import app.collab.talvimex2.CollabTagRepository;
import app.context.di.UserStorage;
import app.database.CallDao;
import app.workspace2.WorkspacePreferences;
import bq.a_2;
import contact2.ContactRepository;
import pp.d_2;
import workspace.WorkspaceRepository;

/**
 * Builds an ActivityHolder from six injected holders. It keeps the holders themselves and reads
 * their values only when get() runs.
 */
public final class BundleFactory implements d_2<ActivityHolder> {
  private final a_2<ContactRepository> firstProvider;

  private final a_2<CallDao> secondProvider;

  private final a_2<WorkspacePreferences> thirdProvider;

  private final a_2<WorkspaceRepository> fourthProvider;

  private final a_2<UserStorage> fifthProvider;

  private final a_2<CollabTagRepository> sixthProvider;

  public BundleFactory(a_2<ContactRepository> firstProvider,
      a_2<CallDao> secondProvider, a_2<WorkspacePreferences> thirdProvider,
      a_2<WorkspaceRepository> fourthProvider, a_2<UserStorage> fifthProvider,
      a_2<CollabTagRepository> sixthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  @Override
  public ActivityHolder get() {
    // Each call reads all six holders again and builds a new ActivityHolder. Nothing is cached
    // here, so any sharing comes from what the holders return.
    return provide(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get(), sixthProvider.get());
  }

  public static BundleFactory create(a_2<ContactRepository> firstProvider,
      a_2<CallDao> secondProvider, a_2<WorkspacePreferences> thirdProvider,
      a_2<WorkspaceRepository> fourthProvider, a_2<UserStorage> fifthProvider,
      a_2<CollabTagRepository> sixthProvider) {
    return new BundleFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  /**
   * Callers that already have the six dependencies can use this static method without a factory.
   * Arguments go in ActivityHolder's constructor order.
   */
  public static ActivityHolder provide(ContactRepository contactRepository, CallDao cd,
      WorkspacePreferences wp, WorkspaceRepository wr, UserStorage u, CollabTagRepository c) {
    return new ActivityHolder(contactRepository, cd, wp, wr, u, c);
  }
}
