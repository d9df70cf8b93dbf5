/*
 * Dagger factory for ContactFormViewModel that takes a CollabTagBoardRepository, a Context and a
 * CreateContactViewModel. get() resolves the three providers in that order and constructs a new
 * view model each time, while newInstance lets callers pass resolved values directly.
 */
package contact.create;

import app.collab.talvimex.CollabTagBoardRepository;

import android.content.Context;

import dagger.internal.Factory;

public final class NotificationHelperFactory implements Factory<ContactFormViewModel> {
  /**
   * dependencyProvider yields the CollabTagBoardRepository and featureProvider the
   * CreateContactViewModel; the names don't state the types.
   */
  private final javax.inject.Provider<CollabTagBoardRepository> dependencyProvider;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<CreateContactViewModel> featureProvider;

  public NotificationHelperFactory(javax.inject.Provider<CollabTagBoardRepository> dependencyProvider,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<CreateContactViewModel> featureProvider) {
    this.dependencyProvider = dependencyProvider;
    this.contextProvider = contextProvider;
    this.featureProvider = featureProvider;
  }

  public static NotificationHelperFactory create(
      javax.inject.Provider<CollabTagBoardRepository> dependencyProvider,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<CreateContactViewModel> featureProvider) {
    return new NotificationHelperFactory(dependencyProvider, contextProvider, featureProvider);
  }

  public static ContactFormViewModel newInstance(CollabTagBoardRepository dependency,
      Context context, CreateContactViewModel feature) {
    return new ContactFormViewModel(dependency, context, feature);
  }

  /**
   * No caching: two get() calls give two ContactFormViewModel objects, each built with whatever
   * the providers return at that moment.
   */
  @Override
  public ContactFormViewModel get() {
    return newInstance(dependencyProvider.get(), contextProvider.get(), featureProvider.get());
  }
}
