/*
 * Binds ActiveContactLinkModule into the dependency graph as the source of ContactLinkChanges. The
 * module instance is fixed at construction, and every get calls the module again with a freshly
 * provided ActiveContactLink.
 */
package app.di.services3;

import app.contact.details.ActiveContactLink;
import app.contact.details.ContactLinkChanges;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ContactLinkChanges from ActiveContactLinkModule, taking the ActiveContactLink from its
 * provider on each get and passing the module's result through Preconditions.checkNotNullFromProvides.
 */
public final class CallsServiceFactory implements Factory<ContactLinkChanges> {
  private final ActiveContactLinkModule module;

  private final Provider<ActiveContactLink> applicationProvider;

  public CallsServiceFactory(ActiveContactLinkModule module,
      Provider<ActiveContactLink> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static CallsServiceFactory create(ActiveContactLinkModule module,
      Provider<ActiveContactLink> applicationProvider) {
    return new CallsServiceFactory(module, applicationProvider);
  }

  public static ContactLinkChanges provideCallsService(ActiveContactLinkModule instance,
      ActiveContactLink application) {
    // A null from provideActiveContactLink makes checkNotNullFromProvides throw
    // NullPointerException, so callers of get and of this static method never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideActiveContactLink(application));
  }

  @Override
  public ContactLinkChanges get() {
    return provideCallsService(module, applicationProvider.get());
  }
}
