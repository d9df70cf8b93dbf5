package contact.create;

import app.collab.talvimex.CollabTalviMexRepository;

import android.content.Context;

import pp.d_2;

/**
 * Supplies ContactFormViewModel, which takes a CreateContactViewModel. A create-contact model must
 * therefore be available before this one can be built.
 */
public final class NotificationHelperFactory implements d_2<ContactFormViewModel> {
  private final bq.a_2<CollabTalviMexRepository> dependencyProvider;

  private final bq.a_2<Context> contextProvider;

  private final bq.a_2<CreateContactViewModel> featureProvider;

  public NotificationHelperFactory(bq.a_2<CollabTalviMexRepository> dependencyProvider,
      bq.a_2<Context> contextProvider, bq.a_2<CreateContactViewModel> featureProvider) {
    this.dependencyProvider = dependencyProvider;
    this.contextProvider = contextProvider;
    this.featureProvider = featureProvider;
  }

  public static NotificationHelperFactory create(
      bq.a_2<CollabTalviMexRepository> dependencyProvider,
      bq.a_2<Context> contextProvider, bq.a_2<CreateContactViewModel> featureProvider) {
    return new NotificationHelperFactory(dependencyProvider, contextProvider, featureProvider);
  }

  public static ContactFormViewModel newInstance(CollabTalviMexRepository dependency,
      Context context, CreateContactViewModel feature) {
    return new ContactFormViewModel(dependency, context, feature);
  }

  /**
   * Returns a new ContactFormViewModel per call, reading the three providers left to right in
   * constructor order.
   */
  @Override
  public ContactFormViewModel get() {
    return newInstance(dependencyProvider.get(), contextProvider.get(), featureProvider.get());
  }
}
