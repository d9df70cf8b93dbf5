package app.component;

import app.contact.details.ActiveContactLink;
import app.contact.details.ContactLinkChanges;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Exposes ContactLinkChanges through AfterCallModule.provideContactLinkController, built from an
 * ActiveContactLink.
 */
public final class AccountProviderFactory
  implements d_2<ContactLinkChanges>
{
  private final AfterCallModule module;
  private final a_2<ActiveContactLink> provider;
  
  public AccountProviderFactory(AfterCallModule module, a_2<ActiveContactLink> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static AccountProviderFactory create(AfterCallModule module, a_2<ActiveContactLink> provider)
  {
    return new AccountProviderFactory(module, provider);
  }
  
  public static ContactLinkChanges createAccountProvider(AfterCallModule module, ActiveContactLink activeContactLink)
  {
    return f_2.f(module.provideContactLinkController(activeContactLink));
  }
  
  @Override
  public ContactLinkChanges get()
  {
    // Resolves an ActiveContactLink from the provider each time, so nothing is reused between
    // calls here.
    return createAccountProvider(module, provider.get());
  }
}
