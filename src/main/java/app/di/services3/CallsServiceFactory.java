package app.di.services3;

import app.contact.details.ActiveContactLink;
import app.contact.details.ContactLinkChanges;

import bq.a_2;

import pp.d_2;
import pp.f_2;

/**
 * Supplies ContactLinkChanges from ActiveContactLinkModule, taking the ActiveContactLink from its
 * provider on each get and passing the module's result through f_2.f.
 */
public final class CallsServiceFactory implements d_2<ContactLinkChanges> {
  private final ActiveContactLinkModule module;

  private final a_2<ActiveContactLink> applicationProvider;

  public CallsServiceFactory(ActiveContactLinkModule module,
      a_2<ActiveContactLink> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static CallsServiceFactory create(ActiveContactLinkModule module,
      a_2<ActiveContactLink> applicationProvider) {
    return new CallsServiceFactory(module, applicationProvider);
  }

  public static ContactLinkChanges provideCallsService(ActiveContactLinkModule instance,
      ActiveContactLink application) {
    return f_2.f(instance.provideActiveContactLink(application));
  }

  @Override
  public ContactLinkChanges get() {
    return provideCallsService(module, applicationProvider.get());
  }
}
