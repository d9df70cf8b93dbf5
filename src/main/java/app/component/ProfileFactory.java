/*
 * Dagger factory supplying ContactActions by resolving a ContactActionsNavigator and handing it to
 * FragmentModule.provideJourneyNavigation, with no caching between get() calls.
 */
package app.component;

import app.contact.actions.ContactActions;
import app.contact.actions.ContactActionsNavigator;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileFactory
  implements Factory<ContactActions>
{
  private final FragmentModule module;
  private final Provider<ContactActionsNavigator> provider;
  
  public ProfileFactory(FragmentModule module, Provider<ContactActionsNavigator> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ProfileFactory create(FragmentModule module, Provider<ContactActionsNavigator> provider)
  {
    return new ProfileFactory(module, provider);
  }
  
  public static ContactActions createProfile(FragmentModule module, ContactActionsNavigator navigator)
  {
    // checkNotNullFromProvides throws NullPointerException when provideJourneyNavigation returns
    // null, so ContactActions is never injected as null.
    return Preconditions.checkNotNullFromProvides(module.provideJourneyNavigation(navigator));
  }
  
  @Override
  public ContactActions get()
  {
    return createProfile(module, provider.get());
  }
}
