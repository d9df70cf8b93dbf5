/*
 * Dagger factory that yields a ContactLinkChanges by resolving an ActiveContactLink from its
 * provider and handing it to AfterCallModule.provideContactLinkController. Each get() call repeats
 * both steps, and nothing is cached here.
 */
package app.component;

import app.contact.details.ActiveContactLink;
import app.contact.details.ContactLinkChanges;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountProviderFactory
  implements Factory<ContactLinkChanges>
{
  private final AfterCallModule module;
  private final Provider<ActiveContactLink> provider;
  
  public AccountProviderFactory(AfterCallModule module, Provider<ActiveContactLink> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static AccountProviderFactory create(AfterCallModule module, Provider<ActiveContactLink> provider)
  {
    return new AccountProviderFactory(module, provider);
  }
  
  public static ContactLinkChanges createAccountProvider(AfterCallModule module, ActiveContactLink activeContactLink)
  {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideContactLinkController(activeContactLink));
  }
  
  @Override
  public ContactLinkChanges get()
  {
    return createAccountProvider(module, provider.get());
  }
}
